/*
 * Holds the views of a message row with an avatar under a ConstraintLayout root: a status avatar,
 * a badge count, the message text, its timestamp, a title and an app-bot label. It does no view
 * lookup; the public constructor takes each view as given.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class AvatarMessageBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatarView;

  public final @NonNull TextView textViewBadgeCount;

  public final @NonNull TextView textViewMessage;

  public final @NonNull TextView textViewTimestamp;

  public final @NonNull TextView textViewTitle;

  public final @NonNull TextView txtAppBot;

  /**
   * The fields are annotated non-null, so callers should pass real views; the constructor stores
   * them without checks.
   */
  public AvatarMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatarView, @NonNull TextView textViewBadgeCount,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTimestamp,
      @NonNull TextView textViewTitle, @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.textViewBadgeCount = textViewBadgeCount;
    this.textViewMessage = textViewMessage;
    this.textViewTimestamp = textViewTimestamp;
    this.textViewTitle = textViewTitle;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
