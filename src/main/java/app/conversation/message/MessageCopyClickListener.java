package app.conversation.message;

import android.view.View;

import app.conversation.messages.UiMessageItem;

import cp.k_2;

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
    k_2.f("$message", message);
    ThreadRepliesViewHolder holder = this.holder;
    k_2.f("this$0", holder);
    // Deleted messages ignore the click; otherwise only the author id reaches the callback.
    if (message.deleted) {
      return;
    }
    holder.callback.onAuthorClick(message.authorId);
  }
}
