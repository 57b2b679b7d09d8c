/*
 * Binds the item_call_request_to_join layout: allow and deny buttons, an avatar image, a username
 * text, and an emoji group with a reaction image and text. inflate builds the layout and passes it
 * to bind, which finds each child by id and either builds the instance or throws a
 * NullPointerException naming the first id missing. The constructor is private, so each returned
 * instance has all seven child views set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class VoiceMessageBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Button btnAllow;

  public final @NonNull Button btnDeny;

  public final @NonNull ImageView ivAvatar;

  public final @NonNull TextView tvExternalUsername;

  public final @NonNull ConstraintLayout clEmoji;

  public final @NonNull ImageView ivReactionEmoji;

  public final @NonNull TextView tvReactionEmoji;

  private VoiceMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllow,
      @NonNull Button btnDeny, @NonNull ImageView ivAvatar, @NonNull TextView tvExternalUsername,
      @NonNull ConstraintLayout clEmoji, @NonNull ImageView ivReactionEmoji,
      @NonNull TextView tvReactionEmoji) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnDeny = btnDeny;
    this.ivAvatar = ivAvatar;
    this.tvExternalUsername = tvExternalUsername;
    this.clEmoji = clEmoji;
    this.ivReactionEmoji = ivReactionEmoji;
    this.tvReactionEmoji = tvReactionEmoji;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent without attaching, so the root gets layout params from parent, then
   * adds it only when attachToParent is true; parent must be non-null in that case.
   */
  public static @NonNull VoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_call_request_to_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run btnAllow, btnDeny, ivAvatar, tvExternalUsername, clEmoji, ivReactionEmoji,
   * tvReactionEmoji; if clEmoji and both reaction views are absent, id stops at R.id.clEmoji and
   * only that name is reported.
   */
  private static @NonNull VoiceMessageBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.btnAllow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      Button btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvExternalUsername;
      TextView tvExternalUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalUsername == null) {
        break missingId;
      }

      id = R.id.clEmoji;
      ConstraintLayout clEmoji = ViewBindings.findChildViewById(rootView, id);
      if (clEmoji == null) {
        break missingId;
      }

      id = R.id.ivReactionEmoji;
      ImageView ivReactionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivReactionEmoji == null) {
        break missingId;
      }

      id = R.id.tvReactionEmoji;
      TextView tvReactionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvReactionEmoji == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here
      // even when all children were found.
      return new VoiceMessageBinding((ConstraintLayout) rootView, btnAllow, btnDeny, ivAvatar,
          tvExternalUsername, clEmoji, ivReactionEmoji, tvReactionEmoji);
    }
    // getResourceName turns the integer id into its resource name, so the message identifies the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
