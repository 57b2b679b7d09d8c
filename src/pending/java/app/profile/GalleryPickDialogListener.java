package app.profile;

import android.content.DialogInterface;

import com.alrilia.feature.profile.EditUserProfileDialogFragment;

/** Opens the image picker and closes the dialog. */
public final class GalleryPickDialogListener implements DialogInterface.OnClickListener {
  public final EditUserProfileDialogFragment fragment;

  public GalleryPickDialogListener(
      EditUserProfileDialogFragment editUserProfileDialogFragment) {
    this.fragment = editUserProfileDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    EditUserProfileDialogFragment fragment = this.fragment;
    fragment.pickImageLauncher.launch("image/*", null);
    // cancel rather than dismiss, so the dialog's cancel listener, if one is set, also runs.
    dialogInterface.cancel();
  }
}
