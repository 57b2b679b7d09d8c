/*
 * Inflates the image preview list item and collects its close button, GIF view, two
 * SubsamplingScaleImageView instances and progress bar into one binding. inflate looks up each
 * required id under the new root in turn and hands the found views to the constructor. The first
 * absent id aborts the build with a NullPointerException that names it. The binding holds no state
 * beyond these final view references.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.alrilia.R;

public final class ImagePreviewItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView gifPreview;

  @NonNull
  public final SubsamplingScaleImageView imagePreview;

  @NonNull
  public final SubsamplingScaleImageView imagePreviewThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  public ImagePreviewItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView gifPreview, @NonNull SubsamplingScaleImageView imagePreview,
      @NonNull SubsamplingScaleImageView imagePreviewThumbnail,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.gifPreview = gifPreview;
    this.imagePreview = imagePreview;
    this.imagePreviewThumbnail = imagePreviewThumbnail;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false, so the row takes the parent's layout params but is left for the
    // parent, such as a RecyclerView, to attach.
    View root = inflater.inflate(R.layout.file_preview_image_list_item, parent, false);
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.gif_preview;
      ImageView gifPreview = (ImageView) ViewBindings.findChildViewById(root, id);
      if (gifPreview == null) {
        break missingId;
      }

      id = R.id.image_preview;
      SubsamplingScaleImageView imagePreview =
          (SubsamplingScaleImageView) ViewBindings.findChildViewById(root, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.image_preview_thumbnail;
      SubsamplingScaleImageView imagePreviewThumbnail =
          (SubsamplingScaleImageView) ViewBindings.findChildViewById(root, id);
      if (imagePreviewThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ImagePreviewItemBinding((FrameLayout) root, closeButton, gifPreview, imagePreview,
          imagePreviewThumbnail, progressBar);
    }
    // Example: if btnClose is found but gif_preview is not, id is R.id.gif_preview at the break,
    // and the message ends with that id's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
