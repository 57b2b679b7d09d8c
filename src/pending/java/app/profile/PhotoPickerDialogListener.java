/*
 * Dialog-button handler that asks FileUtils.createTempFile for a file named with "photo" and
 * "jpeg" in the fragment's context. It passes the result to fold with two handlers:
 * PhotoFileReadyAction, built with the context and fragment, and PhotoFileErrorAction, built with
 * the fragment. It then cancels the dialog.
 */
package app.profile;

import android.content.Context;
import android.content.DialogInterface;

import app.activity.launchers.FileUtils;

import com.alrilia.feature.profile.EditUserProfileDialogFragment;

/** Creates a file for a new photo and closes the dialog. */
public final class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
  public final EditUserProfileDialogFragment fragment;

  public PhotoPickerDialogListener(
      EditUserProfileDialogFragment editUserProfileDialogFragment) {
    this.fragment = editUserProfileDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    EditUserProfileDialogFragment fragment = this.fragment;
    Context context = fragment.requireContext();
    FileUtils.createTempFile(context, "photo", "jpeg")
        .fold(new PhotoFileReadyAction(context, fragment), new PhotoFileErrorAction(fragment));
    // Runs only after fold returns, so the dialog closes after whichever handler fold invoked.
    dialogInterface.cancel();
  }
}
