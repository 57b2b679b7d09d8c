/*
 * Click listener on a message action sheet that reports the message id and the channel id to the
 * fragment's onChannelMessageClick callback, then calls the fragment's T0.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function2;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

public final class ChannelActionClickListener2 implements View.OnClickListener {
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final String channelId;
    public final MessageData message;

    public ChannelActionClickListener2(MessageData message, MessageActionsBottomSheetDialogFragment fragment, String channelId) {
        this.fragment = fragment;
        this.message = message;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View view) {
        MessageActionsBottomSheetDialogFragment fragment = this.fragment;
        Function2 callback = fragment.onChannelMessageClick;
        // The callback may be unset; in that case nothing is reported, but T0 still runs.
        if (callback != null) {
            callback.n(message.id, channelId);
        }
        fragment.T0();
    }
}
