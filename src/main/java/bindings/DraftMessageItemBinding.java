/*
 * Holds the views of one draft-list row under a ConstraintLayout root: a border view, the
 * conversation avatar with its status, a RecyclerView of attached files, and text views for the
 * conversation name, the message and the timestamp. Every reference is final, so a row keeps the
 * same views for its whole life. Rebinding a row means changing these views' contents, never
 * replacing the binding's fields.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class DraftMessageItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull View border;

  public final @NonNull AvatarStatusView ivIcon;

  public final @NonNull RecyclerView rvFiles;

  public final @NonNull TextView tvConversationName;

  public final @NonNull EmojiImageTextView tvMessage;

  public final @NonNull TextView tvTimestamp;

  public DraftMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull AvatarStatusView ivIcon, @NonNull RecyclerView rvFiles,
      @NonNull TextView tvConversationName, @NonNull EmojiImageTextView tvMessage,
      @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.border = border;
    this.ivIcon = ivIcon;
    this.rvFiles = rvFiles;
    this.tvConversationName = tvConversationName;
    this.tvMessage = tvMessage;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
