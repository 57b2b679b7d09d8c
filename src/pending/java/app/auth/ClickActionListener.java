/*
 * Handles a dialog button click in one of two ways, chosen by the kind given at construction, with
 * the target cast to what that kind needs. Both ways cancel the dialog afterwards.
 */
package app.auth;

import android.content.DialogInterface;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import java.util.List;

/**
 * 0: runs the action, then cancels the dialog.
 * Other kinds: opens the image picker for the profile image, then cancels the dialog.
 */
public final class ClickActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int kind = this.kind;
        Object target = this.target;
        // Any kind other than 0 treats the target as a UserProfileBottomSheetDialogFragment. A
        // target of another type throws ClassCastException before the dialog is cancelled.
        switch (kind) {
            case 0: {
                ((kotlin.jvm.functions.Function0) target).invoke();
                dialog.cancel();
                return;
            }
            default: {
                UserProfileBottomSheetDialogFragment fragment = (UserProfileBottomSheetDialogFragment) target;
                List<String> strings = UserProfileBottomSheetDialogFragment.stringList;
                fragment.imagePickerLauncher.a("image/*", null);
                dialog.cancel();
                return;
            }
        }
    }
}
