/*
 * Holds the views of a channel row under a ConstraintLayout root: an icon, a badge count and the
 * channel name.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChannelItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView imageViewIcon;

  public final @NonNull TextView tvBadgeCount;

  public final @NonNull TextView tvName;

  /**
   * Takes views the caller has already found; nothing here looks them up or checks them for null.
   */
  public ChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewIcon,
      @NonNull TextView tvBadgeCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.tvBadgeCount = tvBadgeCount;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
