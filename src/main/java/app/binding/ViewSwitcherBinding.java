/*
 * Holds a ConstraintLayout root and five views inside it: an avatar status view, a RecyclerView,
 * an emoji text view and two text views. There is no inflate or bind, so callers find the views
 * themselves and pass them to the public constructor, which keeps each one as given.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class ViewSwitcherBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView headerView;

  public final @NonNull RecyclerView contentView;

  public final @NonNull TextView footerView;

  public final @NonNull EmojiImageTextView actionView;

  public final @NonNull TextView badgeView;

  /**
   * Nothing is checked here; getRoot and each field return exactly the views passed in.
   */
  public ViewSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView headerView, @NonNull RecyclerView contentView,
      @NonNull TextView footerView, @NonNull EmojiImageTextView actionView,
      @NonNull TextView badgeView, int variant) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.contentView = contentView;
    this.footerView = footerView;
    this.actionView = actionView;
    this.badgeView = badgeView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
