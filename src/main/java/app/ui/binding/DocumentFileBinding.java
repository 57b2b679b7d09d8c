/*
 * Holds a file card's upload progress bar and its extension and name text views, stored by the
 * public constructor; getRoot returns the card itself as the outermost view.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class DocumentFileBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  /**
   * Stored as given; its visibility and progress are left entirely to callers.
   */
  public final @NonNull ProgressBar pbUploading;

  public final @NonNull TextView tvFileExtension;

  public final @NonNull TextView tvFileName;

  public DocumentFileBinding(@NonNull MaterialCardView rootView, @NonNull ProgressBar pbUploading,
      @NonNull TextView tvFileExtension, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.pbUploading = pbUploading;
    this.tvFileExtension = tvFileExtension;
    this.tvFileName = tvFileName;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
