/*
 * One long-press listener serves two profile fields: kind 0 copies the data's title, and any other
 * kind copies its phone. Each branch is followed by the copied snackbar.
 */
package app.profile;

import android.view.View;

import app.auth.FragmentUiKt;

import app.text.ClipboardHelper;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

public final class CopyItemLongClickListener implements View.OnLongClickListener {
    /**
     * Fixed at construction; only 0 is special, so 1 or any other value selects the phone field.
     */
    public final int kind;
    public final UserProfileBottomSheetDialogFragment fragment;
    public final UserProfileData item;

    public CopyItemLongClickListener(UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment, UserProfileData userProfileData, int kind) {
        this.kind = kind;
        this.fragment = userProfileBottomSheetDialogFragment;
        this.item = userProfileData;
    }

    @Override
    public final boolean onLongClick(View it) {
        int kind = this.kind;
        UserProfileData userProfileData = this.item;
        UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment = this.fragment;
        // Both branches read their field at press time from the same captured UserProfileData and
        // return true to consume the event.
        switch (kind) {
            case 0:
                ClipboardHelper copyPasteTextHelper = userProfileBottomSheetDialogFragment.getCopyPasteTextHelper();
                copyPasteTextHelper.copyToClipboard(userProfileData.title);
                FragmentUiKt.showCopiedSnackbar(userProfileBottomSheetDialogFragment);
                return true;
            default:
                ClipboardHelper copyPasteTextHelper2 = userProfileBottomSheetDialogFragment.getCopyPasteTextHelper();
                copyPasteTextHelper2.copyToClipboard(userProfileData.phone);
                FragmentUiKt.showCopiedSnackbar(userProfileBottomSheetDialogFragment);
                return true;
        }
    }
}
