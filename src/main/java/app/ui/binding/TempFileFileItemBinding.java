/*
 * Binds the views of a pending file item on a ConstraintLayout root: extension and name labels, a
 * delete image, a file icon and an upload progress bar. bind is the only way to build one. It
 * looks up each id below the given root and either returns the binding or throws for the first
 * view it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class TempFileFileItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView fileExtension;

  public final @NonNull TextView fileName;

  public final @NonNull ImageView ivDelete;

  public final @NonNull ImageView ivFileIcon;

  public final @NonNull ProgressBar pbUploading;

  private TempFileFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileExtension, @NonNull TextView fileName, @NonNull ImageView ivDelete,
      @NonNull ImageView ivFileIcon, @NonNull ProgressBar pbUploading) {
    this.rootView = rootView;
    this.fileExtension = fileExtension;
    this.fileName = fileName;
    this.ivDelete = ivDelete;
    this.ivFileIcon = ivFileIcon;
    this.pbUploading = pbUploading;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in the order file_extension, file_name, ivDelete, ivFileIcon, pbUploading. For
   * example, if file_name and ivDelete are both absent, id still holds file_name when the block
   * breaks, so file_name is the name reported.
   */
  public static @NonNull TempFileFileItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.file_extension;
      TextView fileExtension = ViewBindings.findChildViewById(rootView, id);
      if (fileExtension == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.pbUploading;
      ProgressBar pbUploading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploading == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws.
      return new TempFileFileItemBinding((ConstraintLayout) rootView, fileExtension, fileName,
          ivDelete, ivFileIcon, pbUploading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
