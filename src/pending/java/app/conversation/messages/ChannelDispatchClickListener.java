/*
 * Routes a click by kind, using an owner and a payload. Kind 0 passes the action sheet's messageId
 * and a channel id to its onRemove callback, then closes the sheet. Any other value passes a
 * thread row's root message to the thread list's listener. owner and payload are cast to the types
 * kind needs, and for kind 0 the payload must be a non-null String.
 */
package app.conversation.messages;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import threads.ThreadListItem;
import app.threads.ui.ThreadListAdapter;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

/** Shared click listener; {@code kind} selects which target handles the click. */
public final class ChannelDispatchClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * The argument order here is owner, kind, payload, unlike the kind-first constructors of the
     * single-target listeners.
     */
    public ChannelDispatchClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public final Object owner;

    public final Object payload;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (i) {
            case 0:
                MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = (MessageActionsBottomSheetDialogFragment) owner;
                String str = (String) payload;
                int i2 = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "$channelId");
                String str2 = messageActionsBottomSheetDialogFragment.messageId;
                // Without a messageId the callback is skipped, but the sheet is still dismissed.
                if (str2 != null) {
                    messageActionsBottomSheetDialogFragment.onRemove.n(str2, str);
                }
                messageActionsBottomSheetDialogFragment.dismiss();
                return;
            default:
                ThreadListAdapter threadListAdapter = (ThreadListAdapter) owner;
                ThreadListItem threadListItem = (ThreadListItem) payload;
                Intrinsics.checkNotNullParameter(threadListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(threadListItem, "$item");
                // Only rootMessage reaches onThreadClick, not the whole list item.
                threadListAdapter.listener.onThreadClick(threadListItem.rootMessage);
                return;
        }
    }
}
