/*
 * On a long press, copies the invitedBy value of the profile data captured at construction, then
 * shows the copied snackbar on the profile sheet.
 */
package app.profile;

import android.view.View;

import app.auth.FragmentUiKt;

import app.text.ClipboardHelper;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

public final class CopyIdLongClickListener implements View.OnLongClickListener {
    public final UserProfileBottomSheetDialogFragment fragment;
    public final UserProfileData item;

    public CopyIdLongClickListener(UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment, UserProfileData userProfileData) {
        this.fragment = userProfileBottomSheetDialogFragment;
        this.item = userProfileData;
    }

    @Override
    public final boolean onLongClick(View it) {
        UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment = this.fragment;
        ClipboardHelper copyPasteTextHelper = userProfileBottomSheetDialogFragment.getCopyPasteTextHelper();
        // The field is read at press time from the captured UserProfileData, not from the sheet.
        copyPasteTextHelper.copyToClipboard(this.item.invitedBy);
        FragmentUiKt.showCopiedSnackbar(userProfileBottomSheetDialogFragment);
        // True consumes the long press so no ordinary click follows.
        return true;
    }
}
