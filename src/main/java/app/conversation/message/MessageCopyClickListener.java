/*
 * Forwards a click on a thread reply row to the holder's callback as onAvatarClick with the id of
 * the message's author.
 */
package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.actions.UiMessageItem;


public final class MessageCopyClickListener implements View.OnClickListener {
  public final UiMessageItem message;
  public final ThreadRepliesViewHolder holder;

  public MessageCopyClickListener(UiMessageItem message, ThreadRepliesViewHolder holder) {
    this.message = message;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    UiMessageItem message = this.message;
    Intrinsics.checkNotNullParameter(message, "$message");
    ThreadRepliesViewHolder holder = this.holder;
    Intrinsics.checkNotNullParameter(holder, "this$0");
    // Deleted messages end here, so no callback runs for them; a null message or holder has
    // already thrown above.
    if (message.getDeleted()) {
      return;
    }
    holder.getCallback().onAvatarClick(message.getAuthorId());
  }
}
