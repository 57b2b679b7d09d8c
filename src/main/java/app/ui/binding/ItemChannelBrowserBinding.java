/*
 * Holds typed references to a ConstraintLayout row with an icon image, a name and a description.
 * The constructor stores what it receives without lookup or checks, so callers must find the views
 * under the root first.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemChannelBrowserBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView imageViewIcon;

  public final @NonNull TextView tvDescription;

  public final @NonNull TextView tvName;

  /**
   * tvDescription comes before tvName. Both are TextViews, so reversing them compiles and swaps
   * the two texts.
   */
  public ItemChannelBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
