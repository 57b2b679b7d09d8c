/*
 * Reports a chosen channel from the message actions sheet. On tap it hands the owner's message,
 * the channel id and the owner's extra value to the sheet's messageSelectListener, then dismisses
 * the sheet.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

public final class ChannelActionClickListener implements View.OnClickListener {
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final String channelId;
    public final HorizontalNavigationContract owner;

    /**
     * Arguments arrive as owner, fragment and channel id, which is a different order from the
     * fields.
     */
    public ChannelActionClickListener(HorizontalNavigationContract owner, MessageActionsBottomSheetDialogFragment fragment, String channelId) {
        this.fragment = fragment;
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View view) {
        int i = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
        MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = this.fragment;
        // A null fragment or channel id throws NullPointerException here, before any listener
        // runs.
        Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
        String channelId = this.channelId;
        Intrinsics.checkNotNullParameter(channelId, "$channelId");
        Function3 messageSelectListener = messageActionsBottomSheetDialogFragment.messageSelectListener;
        HorizontalNavigationContract owner = this.owner;
        if (messageSelectListener != null) {
            messageSelectListener.d(owner.message, channelId, owner.extra);
        }
        // The sheet is dismissed even when no listener is set.
        messageActionsBottomSheetDialogFragment.dismiss();
    }
}
