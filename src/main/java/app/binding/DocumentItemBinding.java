/*
 * Holds the views of a file card, passed in already found, with the material card as root. These
 * are a preview container, a file icon, a preview image, an upload progress bar, and two text
 * views for extension and name. There is no inflate or bind here, so the caller supplies every
 * view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class DocumentItemBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  public final @NonNull LinearLayout previewContainer;

  public final @NonNull ImageView fileIcon;

  public final @NonNull ImageView ivPreview;

  public final @NonNull ProgressBar pbUploading;

  public final @NonNull TextView extensionView;

  public final @NonNull TextView nameView;

  public DocumentItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout previewContainer, @NonNull ImageView fileIcon, @NonNull ImageView ivPreview,
      @NonNull ProgressBar pbUploading, @NonNull TextView extensionView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.fileIcon = fileIcon;
    this.ivPreview = ivPreview;
    this.pbUploading = pbUploading;
    this.extensionView = extensionView;
    this.nameView = nameView;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
