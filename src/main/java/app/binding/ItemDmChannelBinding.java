/*
 * Binds a direct-message list row rooted in a ConstraintLayout. It holds an AvatarStatusView, a
 * nested ConstraintLayout for the emoji, an emoji ImageView and four TextViews. inflate creates
 * the tree and passes it to bind, which requires all seven children. The lookups run in a fixed
 * order and share one id variable. If more than one child is absent, only the first in that order
 * is named in the error, so fixing a layout can expose further missing ids one at a time.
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

public final class ItemDmChannelBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatarView;

  /**
   * A separate ConstraintLayout nested inside the row, not the root; rootView and this field are
   * different objects.
   */
  public final @NonNull ConstraintLayout clEmojiContainer;

  public final @NonNull ImageView ivEmojiValue;

  public final @NonNull TextView tvAppLabel;

  public final @NonNull TextView tvBadgeCount;

  public final @NonNull TextView tvEmojiValue;

  public final @NonNull TextView tvName;

  private ItemDmChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatarView, @NonNull ConstraintLayout clEmojiContainer,
      @NonNull ImageView ivEmojiValue, @NonNull TextView tvAppLabel, @NonNull TextView tvBadgeCount,
      @NonNull TextView tvEmojiValue, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.clEmojiContainer = clEmojiContainer;
    this.ivEmojiValue = ivEmojiValue;
    this.tvAppLabel = tvAppLabel;
    this.tvBadgeCount = tvBadgeCount;
    this.tvEmojiValue = tvEmojiValue;
    this.tvName = tvName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemDmChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; the manual add below requires a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_dm_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemDmChannelBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Seven lookups, each preceded by writing its id. For example, if tvAppLabel and tvName are
    // both absent, the block breaks at tvAppLabel, the fourth check, and tvName is never searched.
    missingId: {
      id = R.id.avatarView;
      AvatarStatusView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.clEmojiContainer;
      ConstraintLayout clEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (clEmojiContainer == null) {
        break missingId;
      }

      id = R.id.ivEmojiValue;
      ImageView ivEmojiValue = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiValue == null) {
        break missingId;
      }

      id = R.id.tvAppLabel;
      TextView tvAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLabel == null) {
        break missingId;
      }

      id = R.id.tvBadgeCount;
      TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvEmojiValue;
      TextView tvEmojiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiValue == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All seven views were found; the cast needs the layout root to be a ConstraintLayout.
      return new ItemDmChannelBinding((ConstraintLayout) rootView, avatarView, clEmojiContainer,
          ivEmojiValue, tvAppLabel, tvBadgeCount, tvEmojiValue, tvName);
    }
    // The resource name, for example package:id/clEmojiContainer, identifies which required child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
