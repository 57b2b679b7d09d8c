/*
 * Holds typed references to a saved-message row: avatar, author, timestamp and txtAppBot labels,
 * the message text in an EmojiImageTextView, status-emoji image and text, a location icon and
 * label, and three RecyclerViews. inflate builds the layout and passes its root to bind. bind
 * looks up the twelve views in field order and throws a NullPointerException naming the first id
 * not found; only when all twelve are found does it build the binding.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class ItemSavedMessageBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAvatar;

  /**
   * Typed as AppCompatImageView; the lookup in bind is generic, so a different view class under
   * this id fails at the assignment with ClassCastException rather than returning null.
   */
  public final @NonNull AppCompatImageView ivLocationOfMessage;

  /**
   * ivStatusEmoji and tvStatusEmoji are separate views, one image and one text, and bind requires
   * both.
   */
  public final @NonNull ImageView ivStatusEmoji;

  public final @NonNull RecyclerView rvFiles;

  public final @NonNull RecyclerView rvLinkPreviews;

  /**
   * bind requires rvFiles, rvLinkPreviews and rvSecondaryAttachments alike, so the layout must
   * contain all three even for rows that show none of them.
   */
  public final @NonNull RecyclerView rvSecondaryAttachments;

  public final @NonNull TextView tvAuthor;

  public final @NonNull TextView tvLocationOfMessage;

  public final @NonNull EmojiImageTextView tvMessage;

  public final @NonNull TextView tvStatusEmoji;

  public final @NonNull TextView tvTimestamp;

  public final @NonNull TextView txtAppBot;

  /**
   * Private: bind calls it once all twelve lookups succeed, passing views in the same order as the
   * fields.
   */
  private ItemSavedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAvatar, @NonNull AppCompatImageView ivLocationOfMessage,
      @NonNull ImageView ivStatusEmoji, @NonNull RecyclerView rvFiles,
      @NonNull RecyclerView rvLinkPreviews, @NonNull RecyclerView rvSecondaryAttachments,
      @NonNull TextView tvAuthor, @NonNull TextView tvLocationOfMessage,
      @NonNull EmojiImageTextView tvMessage, @NonNull TextView tvStatusEmoji,
      @NonNull TextView tvTimestamp, @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLocationOfMessage = ivLocationOfMessage;
    this.ivStatusEmoji = ivStatusEmoji;
    this.rvFiles = rvFiles;
    this.rvLinkPreviews = rvLinkPreviews;
    this.rvSecondaryAttachments = rvSecondaryAttachments;
    this.tvAuthor = tvAuthor;
    this.tvLocationOfMessage = tvLocationOfMessage;
    this.tvMessage = tvMessage;
    this.tvStatusEmoji = tvStatusEmoji;
    this.tvTimestamp = tvTimestamp;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemSavedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params without being attached to, so inflate returns the row
    // and bind searches the right tree.
    View root = inflater.inflate(R.layout.item_saved_message, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSavedMessageBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Any break jumps to the throw after this block with id set to the failed lookup; with
    // tvAuthor and txtAppBot both absent, the checks stop at tvAuthor, the seventh, and the
    // message names it.
    missingId: {
      id = R.id.ivAvatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLocationOfMessage;
      AppCompatImageView ivLocationOfMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationOfMessage == null) {
        break missingId;
      }

      id = R.id.ivStatusEmoji;
      ImageView ivStatusEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusEmoji == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.rvLinkPreviews;
      RecyclerView rvLinkPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvLinkPreviews == null) {
        break missingId;
      }

      id = R.id.rvSecondaryAttachments;
      RecyclerView rvSecondaryAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondaryAttachments == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvLocationOfMessage;
      TextView tvLocationOfMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationOfMessage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      EmojiImageTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvStatusEmoji;
      TextView tvStatusEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusEmoji == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.txtAppBot;
      TextView txtAppBot = ViewBindings.findChildViewById(rootView, id);
      if (txtAppBot == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here instead of the missing-view error.
      return new ItemSavedMessageBinding((ConstraintLayout) rootView, ivAvatar, ivLocationOfMessage,
          ivStatusEmoji, rvFiles, rvLinkPreviews, rvSecondaryAttachments, tvAuthor,
          tvLocationOfMessage, tvMessage, tvStatusEmoji, tvTimestamp, txtAppBot);
    }
    // getResourceName expands the integer id into its package:type/entry name, so the failure
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
