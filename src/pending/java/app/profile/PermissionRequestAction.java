/*
 * A no-argument callback that drives the camera permission flow for the profile sheet. Kind 0
 * starts the permission check, and any other kind launches the request through the sheet's
 * permissionLauncher; every call returns Unit.
 */
package app.profile;

import app.attachment.PermissionsKt;

import com.alrilia.R;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionRequestAction implements Function0 {
    public final int kind;
    public final UserProfileBottomSheetDialogFragment fragment;

    public PermissionRequestAction(UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = userProfileBottomSheetDialogFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment = this.fragment;
        switch (kind) {
            case 0:
                // The check receives the camera permission list, a rationale string, a kind-1
                // instance of this class, a kind-1 ProfileCallAction (which shows photo options)
                // and false.
                PermissionsKt.checkPermissions(userProfileBottomSheetDialogFragment, UserProfileBottomSheetDialogFragment.CAMERA_PERMISSIONS, R.string.permission_request_camera_rationale, new PermissionRequestAction(userProfileBottomSheetDialogFragment, 1), new ProfileCallAction(userProfileBottomSheetDialogFragment, 1), false);
                break;
            default:
                // The permission collection is copied into a String array sized by toArray, and
                // permissionLauncher.a is given null as its second argument.
                userProfileBottomSheetDialogFragment.permissionLauncher.a(((Collection<String>) UserProfileBottomSheetDialogFragment.CAMERA_PERMISSIONS).toArray(new String[0]), null);
                break;
        }
        return Unit.INSTANCE;
    }
}
