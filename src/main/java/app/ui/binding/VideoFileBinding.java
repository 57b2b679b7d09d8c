/*
 * Holds the views of a video file card with a MaterialCardView as root: an image container, an
 * upload progress bar, a name label and a video image. The image container is a ConstraintLayout
 * separate from the root card, so layout changes to the thumbnail area leave the card itself
 * alone. All references are fixed at construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class VideoFileBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  public final @NonNull ConstraintLayout imageContainer;

  public final @NonNull ProgressBar pbUploading;

  public final @NonNull TextView textViewName;

  public final @NonNull ImageView videoImageView;

  public VideoFileBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout imageContainer, @NonNull ProgressBar pbUploading,
      @NonNull TextView textViewName, @NonNull ImageView videoImageView) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.pbUploading = pbUploading;
    this.textViewName = textViewName;
    this.videoImageView = videoImageView;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
