/*
 * Handles a click in the message actions sheet. It passes the contract's message, threadId and
 * userId to the sheet's sendListener, then dismisses the sheet. All three values are read from the
 * contract at click time.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

public final class MessageSendClickListener implements View.OnClickListener {
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final HorizontalNavigationContract owner;

    public MessageSendClickListener(MessageActionsBottomSheetDialogFragment fragment, HorizontalNavigationContract owner) {
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
        MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = this.fragment;
        // A null fragment fails here with NullPointerException before anything else is read.
        Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
        Function3 sendListener = messageActionsBottomSheetDialogFragment.sendListener;
        HorizontalNavigationContract owner = this.owner;
        // A missing sendListener skips the call, and the sheet is closed in both cases.
        if (sendListener != null) {
            sendListener.invoke(owner.message, owner.threadId, owner.userId);
        }
        messageActionsBottomSheetDialogFragment.dismiss();
    }
}
