/*
 * Forwards a tap on a message in the actions sheet to one of two sheet callbacks, chosen by
 * whether the message has a status. The sheet's T0 is then called.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

public final class MessageActionsClickListener implements View.OnClickListener {
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final String channelId;
    public final MessageData message;

    public MessageActionsClickListener(MessageData message, MessageActionsBottomSheetDialogFragment fragment, String channelId) {
        this.message = message;
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View view) {
        MessageActionsBottomSheetDialogFragment fragment = this.fragment;
        MessageData message = this.message;
        Integer status = message.status;
        String id = message.id;
        Function2 channelCallback;
        // Without a status the callback also gets the channel id; otherwise only the message id is passed on
        if (status == null && (channelCallback = fragment.onMessageWithChannelClick) != null) {
            channelCallback.n(id, channelId);
        } else {
            Function1 messageCallback = fragment.onMessageClick;
            if (messageCallback != null) {
                messageCallback.c(id);
            }
        }
        // Runs after either branch, and also when neither callback is set.
        fragment.T0();
    }
}
