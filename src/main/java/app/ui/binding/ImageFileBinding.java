/*
 * Holds typed references to an image card: the MaterialCardView root, a FrameLayout container, the
 * image itself and an uploading progress bar. The public constructor stores them as given and does
 * no lookup, so callers must supply views already found under the card.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ImageFileBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  public final @NonNull FrameLayout imageContainer;

  public final @NonNull ImageView imageView;

  public final @NonNull ProgressBar pbUploading;

  public ImageFileBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout imageContainer,
      @NonNull ImageView imageView, @NonNull ProgressBar pbUploading) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.pbUploading = pbUploading;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
