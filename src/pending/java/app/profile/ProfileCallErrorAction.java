/*
 * A Function0 for the profile sheet: kind 0 shows photo options, and any other kind shows a toast
 * with the profile call error text. Both return Unit.
 */
package app.profile;

import app.auth.FragmentUiKt;

import com.alrilia.R;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileCallErrorAction implements Function0 {
    public final int kind;
    public final UserProfileBottomSheetDialogFragment fragment;

    public ProfileCallErrorAction(UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = userProfileBottomSheetDialogFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment = this.fragment;
        // Only 0 is matched, so every nonzero kind falls through to the error toast.
        switch (kind) {
            case 0:
                userProfileBottomSheetDialogFragment.showPhotoOptions();
                break;
            default:
                FragmentUiKt.showToast(R.string.profile_call_error_message, userProfileBottomSheetDialogFragment);
                break;
        }
        return Unit.INSTANCE;
    }
}
