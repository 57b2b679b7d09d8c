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

  public final @NonNull LinearLayout imageContainer;

  public final @NonNull ImageView fileIcon;

  public final @NonNull ImageView preview;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull TextView fileMetadata;

  public final @NonNull TextView fileName;

  public DocumentItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout imageContainer, @NonNull ImageView fileIcon, @NonNull ImageView preview,
      @NonNull ProgressBar progressBar, @NonNull TextView fileMetadata,
      @NonNull TextView fileName) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.fileIcon = fileIcon;
    this.preview = preview;
    this.progressBar = progressBar;
    this.fileMetadata = fileMetadata;
    this.fileName = fileName;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
