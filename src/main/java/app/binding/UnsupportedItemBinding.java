/*
 * Holds a card root together with an upload progress bar and two text views; there is no inflate
 * or bind, so the caller finds the views and passes them to the public constructor.
 */
package app.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class UnsupportedItemBinding implements ViewBinding {
  private final @NonNull MaterialCardView rootView;

  public final @NonNull ProgressBar pbUploading;

  public final @NonNull TextView secondaryText;

  public final @NonNull TextView name;

  /**
   * Nothing is looked up or checked: the views passed are exactly the ones getRoot and the fields
   * return.
   */
  public UnsupportedItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ProgressBar pbUploading, @NonNull TextView secondaryText,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.pbUploading = pbUploading;
    this.secondaryText = secondaryText;
    this.name = name;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }
}
