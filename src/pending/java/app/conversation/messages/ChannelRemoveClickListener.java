/*
 * Handles a click in the message actions sheet. It passes the contract's message and a channel id
 * to the sheet's channelRemoveListener, then dismisses the sheet. The channel id is fixed when the
 * listener is built, while the message is read from the contract at click time.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

public final class ChannelRemoveClickListener implements View.OnClickListener {
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final String channelId;
    public final HorizontalNavigationContract owner;

    /**
     * A null fragment or channelId is accepted here and only fails, with NullPointerException,
     * when the view is clicked.
     */
    public ChannelRemoveClickListener(HorizontalNavigationContract owner, MessageActionsBottomSheetDialogFragment fragment, String channelId) {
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
        Intrinsics.checkNotNullParameter(channelId, "$channelId");
        Function2 channelRemoveListener = messageActionsBottomSheetDialogFragment.channelRemoveListener;
        HorizontalNavigationContract horizontalNavigationContract = this.owner;
        // A null channelRemoveListener skips the callback, but the sheet is dismissed either way.
        if (channelRemoveListener != null) {
            channelRemoveListener.n(horizontalNavigationContract.message, channelId);
        }
        messageActionsBottomSheetDialogFragment.dismiss();
    }
}
