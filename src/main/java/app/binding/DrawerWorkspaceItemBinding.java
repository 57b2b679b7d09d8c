/*
 * Inflates one workspace row of the drawer and gathers its eight child views: avatar, an inner
 * container, more-options and warning images, a badge count, title and address text, and an unread
 * marker. inflate makes the tree and hands it to bind. bind searches for each child by id in a
 * fixed order and throws on the first one missing. A binding that is returned therefore has every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class DrawerWorkspaceItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatarView;

  /**
   * drawerWorkspaceItemContainer is a ConstraintLayout found by id under the root, held apart from
   * the rootView returned by getRoot.
   */
  public final @NonNull ConstraintLayout drawerWorkspaceItemContainer;

  public final @NonNull ImageView ivMoreOptions;

  public final @NonNull ImageView ivWarningBadge;

  public final @NonNull TextView tvBadgeCount;

  public final @NonNull TextView tvWorkspaceTitle;

  public final @NonNull TextView tvWorkspaceUrl;

  /**
   * vBadgeUnread is typed as a plain View, so any view class in the layout with that id is
   * accepted.
   */
  public final @NonNull View vBadgeUnread;

  private DrawerWorkspaceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatarView, @NonNull ConstraintLayout drawerWorkspaceItemContainer,
      @NonNull ImageView ivMoreOptions, @NonNull ImageView ivWarningBadge,
      @NonNull TextView tvBadgeCount, @NonNull TextView tvWorkspaceTitle,
      @NonNull TextView tvWorkspaceUrl, @NonNull View vBadgeUnread) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.drawerWorkspaceItemContainer = drawerWorkspaceItemContainer;
    this.ivMoreOptions = ivMoreOptions;
    this.ivWarningBadge = ivWarningBadge;
    this.tvBadgeCount = tvBadgeCount;
    this.tvWorkspaceTitle = tvWorkspaceTitle;
    this.tvWorkspaceUrl = tvWorkspaceUrl;
    this.vBadgeUnread = vBadgeUnread;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added to it directly;
   * inflating with attach false still lets parent supply layout params.
   */
  public static @NonNull DrawerWorkspaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_workspace_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight lookups run in the order the fields are listed, and id is set before each one, so
   * after a break it names the missing view. For example, a layout without tvBadgeCount passes the
   * first four checks and stops there, and the exception message ends in the full resource name
   * for tvBadgeCount.
   */
  private static @NonNull DrawerWorkspaceItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.avatarView;
      AvatarStatusView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.drawerWorkspaceItemContainer;
      ConstraintLayout drawerWorkspaceItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerWorkspaceItemContainer == null) {
        break missingId;
      }

      id = R.id.ivMoreOptions;
      ImageView ivMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOptions == null) {
        break missingId;
      }

      id = R.id.ivWarningBadge;
      ImageView ivWarningBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningBadge == null) {
        break missingId;
      }

      id = R.id.tvBadgeCount;
      TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvWorkspaceTitle;
      TextView tvWorkspaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspaceTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkspaceUrl;
      TextView tvWorkspaceUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspaceUrl == null) {
        break missingId;
      }

      id = R.id.vBadgeUnread;
      View vBadgeUnread = ViewBindings.findChildViewById(rootView, id);
      if (vBadgeUnread == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DrawerWorkspaceItemBinding((ConstraintLayout) rootView, avatarView,
          drawerWorkspaceItemContainer, ivMoreOptions, ivWarningBadge, tvBadgeCount,
          tvWorkspaceTitle, tvWorkspaceUrl, vBadgeUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
