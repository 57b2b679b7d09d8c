/*
 * Long-click handler that copies the profile's phone string through the fragment's ClipboardHelper
 * and then shows the copied toast.
 */
package app.profile;

import android.view.View;

import app.richtext2.ClipboardHelper;
import app.ui.FragmentDialogsKt;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

/** Phone copy long click listener */
public final class PhoneCopyLongClickListener implements View.OnLongClickListener {
  public final UserProfileBottomSheetDialogFragment fragment;
  public final UserProfileData args;

  public PhoneCopyLongClickListener(
      UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment,
      UserProfileData userProfileData) {
    this.fragment = userProfileBottomSheetDialogFragment;
    this.args = userProfileData;
  }

  @Override
  public final boolean onLongClick(View view) {
    UserProfileBottomSheetDialogFragment fragment = this.fragment;
    UserProfileData args = this.args;
    ClipboardHelper copyPasteTextHelper = fragment.copyPasteTextHelper;
    copyPasteTextHelper.copyText(args.phone);
    FragmentDialogsKt.showCopiedToast(fragment);
    // Returning true consumes the long press, so the view does not also run its regular click when
    // the finger lifts.
    return true;
  }
}
