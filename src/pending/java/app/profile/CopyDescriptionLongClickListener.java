/*
 * Copies the profile sheet's displayed description to the clipboard on a long press, then confirms
 * with the shared copied snackbar.
 */
package app.profile;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.auth.FragmentUiKt;

import com.alrilia.databinding.FragmentUserDetailsBottomSheetBinding;

import app.text.ClipboardHelper;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import java.util.Objects;

public final class CopyDescriptionLongClickListener implements View.OnLongClickListener {
    public final UserProfileBottomSheetDialogFragment fragment;

    public CopyDescriptionLongClickListener(UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment) {
        this.fragment = userProfileBottomSheetDialogFragment;
    }

    @Override
    public final boolean onLongClick(View it) {
        UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment = this.fragment;
        ClipboardHelper copyPasteTextHelper = userProfileBottomSheetDialogFragment.getCopyPasteTextHelper();
        ViewBinding viewBinding = userProfileBottomSheetDialogFragment.getBinding();
        // A null binding throws NullPointerException, so this listener must only fire while the
        // sheet's views exist.
        Objects.requireNonNull(viewBinding);
        copyPasteTextHelper.copyToClipboard(((FragmentUserDetailsBottomSheetBinding) viewBinding).descriptionView.getDescription());
        FragmentUiKt.showCopiedSnackbar(userProfileBottomSheetDialogFragment);
        // Returning true marks the long press as consumed, so Android does not also deliver an
        // ordinary click.
        return true;
    }
}
