/*
 * Binds an already-inflated user-reaction row, exposing its emoji container, avatar, reaction
 * image and three text views as typed fields. There is no inflate here: the caller inflates the
 * layout and passes its root to the public bind. bind checks six child ids one after another and
 * returns a binding only when every one of them resolves. The first lookup that fails stops the
 * sequence and becomes the id named in the thrown exception.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemUserReactionBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout clEmoji;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull ImageView ivReactionEmoji;

  public final @NonNull TextView tvFullName;

  public final @NonNull TextView tvReactionEmoji;

  public final @NonNull TextView tvTitle;

  private ItemUserReactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmoji, @NonNull AvatarStatusView ivAvatar,
      @NonNull ImageView ivReactionEmoji, @NonNull TextView tvFullName,
      @NonNull TextView tvReactionEmoji, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clEmoji = clEmoji;
    this.ivAvatar = ivAvatar;
    this.ivReactionEmoji = ivReactionEmoji;
    this.tvFullName = tvFullName;
    this.tvReactionEmoji = tvReactionEmoji;
    this.tvTitle = tvTitle;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Public, unlike the inflate-based bindings, because this is the only way to build one; rootView
   * must be the row's own root, not a parent that contains it.
   */
  public static @NonNull ItemUserReactionBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Each step sets id before its lookup, so breaking out of the labeled block leaves id holding
    // exactly the lookup that returned null; for example, if only tvFullName is missing, id is
    // R.id.tvFullName when the block exits.
    missingId: {
      id = R.id.clEmoji;
      // ViewBindings.findChildViewById searches beneath rootView, not rootView itself, so a child
      // whose id matches the root is never found.
      ConstraintLayout clEmoji = ViewBindings.findChildViewById(rootView, id);
      if (clEmoji == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // ivAvatar must be the custom AvatarStatusView; the result is assigned to that type without
      // a runtime check.
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivReactionEmoji;
      ImageView ivReactionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionEmoji == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvReactionEmoji;
      TextView tvReactionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvReactionEmoji == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the root cast requires a ConstraintLayout at
      // the top of the layout.
      return new ItemUserReactionBinding((ConstraintLayout) rootView, clEmoji, ivAvatar,
          ivReactionEmoji, tvFullName, tvReactionEmoji, tvTitle);
    }
    // Builds the error message from the resource name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
