/*
 * Passes the message, together with the text currently displayed for it, to the holder's callback
 * as onTextEdit, with no check on the message's state.
 */
package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.actions.UiMessageItem;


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
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    UiMessageItem message = this.message;
    Intrinsics.checkNotNullParameter(message, "$message");
    // The text is read from the bound tvMessage view at click time rather than from the message
    // item, so it matches whatever the row shows.
    CharSequence text = this$0.getBinding().tvMessage.getText();
    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
    this$0.getCallback().onTextEdit(message, text);
  }
}
