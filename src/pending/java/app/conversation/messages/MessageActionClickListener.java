/*
 * Forwards a tap on the message actions sheet to the fragment's select listener and then closes
 * the sheet. The message and message id come from the owner, and the channel id comes from this
 * listener.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

/**
 * Calls the fragment's select listener with the message, the message id and then the channel id,
 * in that order.
 */
public final class MessageActionClickListener implements View.OnClickListener {
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final String channelId;
    public final HorizontalNavigationContract owner;

    public MessageActionClickListener(HorizontalNavigationContract owner, MessageActionsBottomSheetDialogFragment fragment, String channelId) {
        this.fragment = fragment;
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View view) {
        int i = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
        MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = this.fragment;
        Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
        String channelId = this.channelId;
        // A null channelId throws here, before any listener call or dismiss(), so that click
        // neither selects nor closes the sheet.
        Intrinsics.checkNotNullParameter(channelId, "$channelId");
        Function3 selectListener = messageActionsBottomSheetDialogFragment.selectListener;
        HorizontalNavigationContract owner = this.owner;
        if (selectListener != null) {
            // The owner's fields are read at click time, so any change to the owner after
            // construction is what the listener receives.
            selectListener.d(owner.message, owner.messageId, channelId);
        }
        // Runs whether or not a listener is set.
        messageActionsBottomSheetDialogFragment.dismiss();
    }
}
