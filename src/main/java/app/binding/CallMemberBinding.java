/*
 * Inflates the member row layout and gathers its ten child views into final fields, so a list
 * holder can set each view without repeated lookups. inflate builds the view tree, optionally adds
 * it to the parent and hands it to bind. bind looks up every child by id in a fixed order and
 * throws on the first one that is absent. A binding that is returned therefore holds every view,
 * and none of its fields is null.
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

public final class CallMemberBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout clEmoji;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull ImageView ivPin;

  public final @NonNull ImageView ivRaisedHand;

  public final @NonNull ImageView ivReactionEmoji;

  public final @NonNull ImageView ivRemove;

  public final @NonNull TextView tvExternalUsername;

  public final @NonNull TextView tvFullName;

  public final @NonNull TextView tvReactionEmoji;

  public final @NonNull TextView tvTitle;

  private CallMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmoji,
      @NonNull AvatarStatusView ivAvatar, @NonNull ImageView ivPin, @NonNull ImageView ivRaisedHand,
      @NonNull ImageView ivReactionEmoji, @NonNull ImageView ivRemove,
      @NonNull TextView tvExternalUsername, @NonNull TextView tvFullName,
      @NonNull TextView tvReactionEmoji, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clEmoji = clEmoji;
    this.ivAvatar = ivAvatar;
    this.ivPin = ivPin;
    this.ivRaisedHand = ivRaisedHand;
    this.ivReactionEmoji = ivReactionEmoji;
    this.ivRemove = ivRemove;
    this.tvExternalUsername = tvExternalUsername;
    this.tvFullName = tvFullName;
    this.tvReactionEmoji = tvReactionEmoji;
    this.tvTitle = tvTitle;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * itself when attachToParent is true; that case needs a non-null parent.
   */
  public static @NonNull CallMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_call_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before it searches, so a break leaves id naming the missing view. For
   * example, a layout without ivPin gets past clEmoji and ivAvatar, stops at ivPin, and the
   * message ends in that view's resource name, in the form package:id/ivPin.
   */
  private static @NonNull CallMemberBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.clEmoji;
      ConstraintLayout clEmoji = ViewBindings.findChildViewById(rootView, id);
      if (clEmoji == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ivRaisedHand;
      ImageView ivRaisedHand = ViewBindings.findChildViewById(rootView, id);
      if (ivRaisedHand == null) {
        break missingId;
      }

      id = R.id.ivReactionEmoji;
      ImageView ivReactionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionEmoji == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tvExternalUsername;
      TextView tvExternalUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalUsername == null) {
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

      // The root is cast to ConstraintLayout, so a layout whose top element is another type fails
      // here with ClassCastException instead of the missing-view error.
      return new CallMemberBinding((ConstraintLayout) rootView, clEmoji, ivAvatar, ivPin,
          ivRaisedHand, ivReactionEmoji, ivRemove, tvExternalUsername, tvFullName, tvReactionEmoji,
          tvTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its full name, so the
    // error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
