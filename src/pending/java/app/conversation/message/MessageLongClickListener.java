/*
 * On a long press of a message row, hands the message and its displayed text to the holder's
 * listener as onTextEdit, skipping pending and ephemeral messages.
 */
package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.actions.UiMessageItem;

import com.alrilia.feature.conversation.data.MessageType;


public final class MessageLongClickListener implements View.OnLongClickListener {
  public final UiMessageItem message;
  public final MessageViewHolder holder;

  public MessageLongClickListener(UiMessageItem message, MessageViewHolder holder) {
    this.message = message;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View it) {
    UiMessageItem item = this.message;
    Intrinsics.checkNotNullParameter(item, "$item");
    MessageViewHolder this$0 = this.holder;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // Skipped messages still return true, so the long press is consumed on every path.
    if (item.messageType == MessageType.pending || item.isEphemeralMessage) {
      return true;
    }
    MessageActionListener messageActionListener = this$0.listener;
    // With no listener attached, the press is consumed without any action.
    if (messageActionListener != null) {
      CharSequence text = this$0.binding.message.getText();
      Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
      messageActionListener.onTextEdit(item, text);
    }
    return true;
  }
}
