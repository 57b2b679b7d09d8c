/*
 * Holds direct references to the views of a file preview card whose root is a MaterialCardView, so
 * callers reach each child without looking it up by id. The constructor stores all seven views
 * exactly as passed and getRoot returns the card. Nothing here finds or inflates views, so whoever
 * builds the object must pass views taken from one inflated layout.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class PreviewFileBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  public final @NonNull LinearLayout imageContainer;

  public final @NonNull ImageView ivFileIcon;

  public final @NonNull ImageView ivPreview;

  /**
   * Upload progress indicator kept next to the preview image and file icon; the binding only
   * exposes it, and showing or hiding it is up to the caller.
   */
  public final @NonNull ProgressBar pbUploading;

  public final @NonNull TextView tvFileMetadata;

  public final @NonNull TextView tvFileName;

  public PreviewFileBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout imageContainer, @NonNull ImageView ivFileIcon,
      @NonNull ImageView ivPreview, @NonNull ProgressBar pbUploading,
      @NonNull TextView tvFileMetadata, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.ivFileIcon = ivFileIcon;
    this.ivPreview = ivPreview;
    this.pbUploading = pbUploading;
    this.tvFileMetadata = tvFileMetadata;
    this.tvFileName = tvFileName;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
