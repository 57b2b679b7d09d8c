/*
 * Holds the avatar, badge and name views of one direct-message row, passed in together through the
 * public constructor; getRoot returns the row's top layout.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class DmChannelItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatarView;

  /**
   * A plain TextView, so it shows whatever text the caller sets; nothing here formats a number.
   */
  public final @NonNull TextView tvBadgeCount;

  public final @NonNull TextView tvName;

  public DmChannelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatarView, @NonNull TextView tvBadgeCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.tvBadgeCount = tvBadgeCount;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
