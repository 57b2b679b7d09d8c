/*
 * Bundles three profile-sheet actions behind one Function0, picked by kind. Kind 0 returns the
 * sheet's view model factory instead of Unit, and 1 shows photo options. Any other value launches
 * a call for the user id the sheet received.
 */
package app.profile;

import android.content.Context;

import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.AlriliaCallsActivity;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileCallAction implements Function0 {
    public final int kind;
    public final UserProfileBottomSheetDialogFragment fragment;

    public ProfileCallAction(UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = userProfileBottomSheetDialogFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment = this.fragment;
        switch (kind) {
            case 0:
                return userProfileBottomSheetDialogFragment.getViewModelFactory();
            case 1:
                userProfileBottomSheetDialogFragment.showPhotoOptions();
                return Unit.INSTANCE;
            default:
                Context context = userProfileBottomSheetDialogFragment.L0();
                // The id is read under the same ARG_USER_ID key that UserProfileArgs requires; a
                // missing value throws NullPointerException before any launch.
                String string = userProfileBottomSheetDialogFragment.K0().getString("ARG_USER_ID");
                Objects.requireNonNull(string);
                // The call data gets null as its first value, the user id as its second and false
                // as its last.
                AlriliaCallsActivity.Launcher.launch(context, new CallIntentData.CreateCallData((String) null, string, false));
                return Unit.INSTANCE;
        }
    }
}
