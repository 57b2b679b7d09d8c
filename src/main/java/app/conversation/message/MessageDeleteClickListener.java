package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.actions.UiMessageItem;


/**
 * Forwards the share request for one thread reply row. There is no state check here, so every click reaches
 * onMessageReply.
 */
public final class MessageDeleteClickListener implements View.OnClickListener {
    public final ThreadRepliesViewHolder holder;
    public final UiMessageItem message;

    public MessageDeleteClickListener(UiMessageItem message, ThreadRepliesViewHolder holder) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ThreadRepliesViewHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        UiMessageItem message = this.message;
        Intrinsics.checkNotNullParameter(message, "$message");
        this$0.getCallback().onMessageReply(message);
    }
}
