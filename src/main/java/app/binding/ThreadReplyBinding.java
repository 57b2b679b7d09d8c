/*
 * Holds every view of a thread reply row, including the avatar, action icons, message info, emoji
 * text placeholder, two touch-propagating RecyclerViews for emoji and secondary attachments, and
 * several text views. It is built by the public constructor from views the caller resolves; no
 * inflation or lookup happens here. All fields are final and keep the views they were given.
 * repliesCountView is not a separate constructor argument: it is set from tvReplyCount, so the two
 * fields always refer to one view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.core.platform.message_info.MessageInfoView;
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class ThreadReplyBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout clConversationHeaderRoot;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull ImageView ivEmojiStatus;

  public final @NonNull ImageView ivMore;

  public final @NonNull ImageView ivShare;

  public final @NonNull ImageView ivToggleSave;

  public final @NonNull MessageInfoView messageInfoView;

  public final @NonNull EmojiImageTextView placeholderForRenderText;

  public final @NonNull RecyclerViewOnTouchPropagated rvEmojiList;

  public final @NonNull RecyclerViewOnTouchPropagated rvSecondaryAttachments;

  public final @NonNull TextView tvConversationTitle;

  public final @NonNull TextView tvEmojiStatus;

  public final @NonNull TextView tvMessageDeleted;

  public final @NonNull TextView tvReplyCount;

  public final @NonNull TextView tvStartAThread;

  public final @NonNull TextView tvTimestamp;

  public final @NonNull TextView txtAppBot;

  /** The same view under the name the thread-reply holder reads. */
  public final @NonNull TextView repliesCountView;

  /**
   * Takes 17 views after the root; argument order must match the parameter list exactly, since
   * several neighbouring parameters share a type and a swap would still compile.
   */
  public ThreadReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConversationHeaderRoot, @NonNull AvatarStatusView ivAvatar,
      @NonNull ImageView ivEmojiStatus, @NonNull ImageView ivMore, @NonNull ImageView ivShare,
      @NonNull ImageView ivToggleSave, @NonNull MessageInfoView messageInfoView,
      @NonNull EmojiImageTextView placeholderForRenderText,
      @NonNull RecyclerViewOnTouchPropagated rvEmojiList,
      @NonNull RecyclerViewOnTouchPropagated rvSecondaryAttachments,
      @NonNull TextView tvConversationTitle, @NonNull TextView tvEmojiStatus,
      @NonNull TextView tvMessageDeleted, @NonNull TextView tvReplyCount,
      @NonNull TextView tvStartAThread, @NonNull TextView tvTimestamp,
      @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.clConversationHeaderRoot = clConversationHeaderRoot;
    this.ivAvatar = ivAvatar;
    this.ivEmojiStatus = ivEmojiStatus;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivToggleSave = ivToggleSave;
    this.messageInfoView = messageInfoView;
    this.placeholderForRenderText = placeholderForRenderText;
    // rvEmojiList and rvSecondaryAttachments share the RecyclerViewOnTouchPropagated type, so
    // mixing them up at the call site is not caught by the compiler.
    this.rvEmojiList = rvEmojiList;
    this.rvSecondaryAttachments = rvSecondaryAttachments;
    this.tvConversationTitle = tvConversationTitle;
    this.tvEmojiStatus = tvEmojiStatus;
    this.tvMessageDeleted = tvMessageDeleted;
    this.tvReplyCount = tvReplyCount;
    this.tvStartAThread = tvStartAThread;
    this.tvTimestamp = tvTimestamp;
    this.txtAppBot = txtAppBot;
    // Set from the same argument as tvReplyCount, so changing the text or visibility through
    // either field changes the one shared view.
    this.repliesCountView = tvReplyCount;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
