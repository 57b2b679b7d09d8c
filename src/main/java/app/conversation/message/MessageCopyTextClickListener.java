package app.conversation.message;

import android.view.View;

import app.conversation.messages.UiMessageItem;

import cp.k_2;

public final class MessageCopyTextClickListener implements View.OnClickListener {
  public final ThreadRepliesViewHolder holder;
  public final UiMessageItem message;

  public MessageCopyTextClickListener(UiMessageItem message, ThreadRepliesViewHolder holder) {
    this.holder = holder;
    this.message = message;
  }

  @Override
  public void onClick(View v) {
    ThreadRepliesViewHolder this$0 = this.holder;
    k_2.f("this$0", this$0);
    UiMessageItem message = this.message;
    k_2.f("$message", message);
    // Sends the text as rendered in the view along with the item, rather than text read from the
    // item.
    CharSequence text = this$0.binding.message.getText();
    k_2.e("getText(...)", text);
    this$0.callback.onCopyText(message, text);
  }
}
