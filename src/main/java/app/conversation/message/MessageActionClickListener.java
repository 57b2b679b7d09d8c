package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.actions.UiMessageItem;


/**
 * Forwards the save toggle for one thread reply row on every click, whatever the message state.
 */
public final class MessageActionClickListener implements View.OnClickListener {
  public final ThreadRepliesViewHolder holder;
  public final UiMessageItem message;

  public MessageActionClickListener(UiMessageItem message, ThreadRepliesViewHolder holder) {
    this.holder = holder;
    this.message = message;
  }

  @Override
  public void onClick(View v) {
    ThreadRepliesViewHolder this$0 = this.holder;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    UiMessageItem message = this.message;
    Intrinsics.checkNotNullParameter(message, "$message");
    this$0.getCallback().onMessageRetry(message);
  }
}
