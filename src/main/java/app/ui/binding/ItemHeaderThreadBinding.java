/*
 * Holds the views of a thread header under fixed names, including an avatar, several icons, a
 * MessageInfoView and a RecyclerView for secondary attachments. The public constructor takes
 * fourteen views after the root and stores them unchanged; nothing here looks views up or checks
 * them. One argument fills two fields, so text or visibility set through either of those names
 * lands on the same TextView.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.core.platform.message_info.MessageInfoView;

public final class ItemHeaderThreadBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout clConversationHeaderRoot;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull ImageView ivMore;

  public final @NonNull ImageView ivShare;

  public final @NonNull ImageView ivToggleSave;

  public final @NonNull MessageInfoView messageInfoView;

  public final @NonNull RecyclerView rvSecondaryAttachments;

  public final @NonNull TextView tvConversationTitle;

  public final @NonNull TextView tvMessage;

  public final @NonNull TextView tvMessageDeleted;

  public final @NonNull TextView tvReplyCount;

  /** tvReplyCount again, under the name the thread-replies holder reads. */
  public final @NonNull TextView tvRepliesCount;

  public final @NonNull TextView tvStartAThread;

  public final @NonNull TextView tvTimestamp;

  public final @NonNull TextView txtAppBot;

  /**
   * The constructor has one parameter fewer than there are public view fields, because
   * tvRepliesCount gets no argument of its own. Eight TextView parameters share a type, so a
   * swapped pair compiles without error.
   */
  public ItemHeaderThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConversationHeaderRoot, @NonNull AvatarStatusView ivAvatar,
      @NonNull ImageView ivMore, @NonNull ImageView ivShare, @NonNull ImageView ivToggleSave,
      @NonNull MessageInfoView messageInfoView, @NonNull RecyclerView rvSecondaryAttachments,
      @NonNull TextView tvConversationTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageDeleted, @NonNull TextView tvReplyCount,
      @NonNull TextView tvStartAThread, @NonNull TextView tvTimestamp,
      @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.clConversationHeaderRoot = clConversationHeaderRoot;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivToggleSave = ivToggleSave;
    this.messageInfoView = messageInfoView;
    this.rvSecondaryAttachments = rvSecondaryAttachments;
    this.tvConversationTitle = tvConversationTitle;
    this.tvMessage = tvMessage;
    this.tvMessageDeleted = tvMessageDeleted;
    this.tvReplyCount = tvReplyCount;
    // This takes the same argument as the line above, so tvReplyCount == tvRepliesCount always
    // holds for an instance.
    this.tvRepliesCount = tvReplyCount;
    this.tvStartAThread = tvStartAThread;
    this.tvTimestamp = tvTimestamp;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
