/*
 * Holds the views of a shortcut row: an app avatar, an inner container, and name and description
 * text, under a ConstraintLayout root. The public constructor stores the passed views without
 * checks, so the caller locates them. container and the root are separate parameters, filled with
 * whatever two ConstraintLayouts the caller passes.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemShortcutBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAppAvatar;

  public final @NonNull ConstraintLayout container;

  public final @NonNull TextView tvShortcutDescription;

  public final @NonNull TextView tvShortcutName;

  public ItemShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAppAvatar, @NonNull ConstraintLayout container,
      @NonNull TextView tvShortcutDescription, @NonNull TextView tvShortcutName) {
    this.rootView = rootView;
    this.ivAppAvatar = ivAppAvatar;
    this.container = container;
    this.tvShortcutDescription = tvShortcutDescription;
    this.tvShortcutName = tvShortcutName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
