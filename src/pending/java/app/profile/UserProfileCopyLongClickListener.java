/*
 * Long-click handler that copies the profile's email string, not its phone, through the fragment's
 * ClipboardHelper and then shows the copied toast.
 */
package app.profile;

import android.view.View;

import app.richtext2.ClipboardHelper;
import app.ui.FragmentDialogsKt;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

/** Copy long click listener */
public final class UserProfileCopyLongClickListener implements View.OnLongClickListener {
  public final UserProfileBottomSheetDialogFragment fragment;
  public final UserProfileData args;

  public UserProfileCopyLongClickListener(
      UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment,
      UserProfileData userProfileData) {
    this.fragment = userProfileBottomSheetDialogFragment;
    this.args = userProfileData;
  }

  @Override
  public final boolean onLongClick(View view) {
    UserProfileBottomSheetDialogFragment fragment = this.fragment;
    ClipboardHelper copyPasteTextHelper = fragment.copyPasteTextHelper;
    copyPasteTextHelper.copyText(args.email);
    FragmentDialogsKt.showCopiedToast(fragment);
    // Returning true consumes the long press, so the view's regular click does not also fire.
    return true;
  }
}
