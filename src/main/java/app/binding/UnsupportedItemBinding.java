package app.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class UnsupportedItemBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull TextView fileExtension;

  public final @NonNull TextView fileName;

  public UnsupportedItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView fileExtension,
      @NonNull TextView fileName) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.fileExtension = fileExtension;
    this.fileName = fileName;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
