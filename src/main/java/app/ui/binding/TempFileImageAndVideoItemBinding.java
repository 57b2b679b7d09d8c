/*
 * Binds a pending image or video item on a ConstraintLayout root: the image, a delete image, a
 * play image and an upload progress bar. Instances come only from bind, which resolves the four
 * ids under a root in order and fails on the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class TempFileImageAndVideoItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView image;

  public final @NonNull ImageView ivDelete;

  public final @NonNull ImageView ivPlay;

  public final @NonNull ProgressBar pbUploading;

  private TempFileImageAndVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView ivDelete, @NonNull ImageView ivPlay,
      @NonNull ProgressBar pbUploading) {
    this.rootView = rootView;
    this.image = image;
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.pbUploading = pbUploading;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before each lookup, so at the break it always holds the id that just returned
   * null. image is checked first, so a layout missing every view reports image.
   */
  public static @NonNull TempFileImageAndVideoItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pbUploading;
      ProgressBar pbUploading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploading == null) {
        break missingId;
      }

      // The constructor receives views already known to be non-null, which matches the @NonNull
      // fields it fills.
      return new TempFileImageAndVideoItemBinding((ConstraintLayout) rootView, image, ivDelete,
          ivPlay, pbUploading);
    }
    // The resource name is looked up only on failure, so the success path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
