/*
 * Routes a click by kind, using an owner and a payload. Kind 0 hands the contract's message to the
 * action sheet's menuListener and closes the sheet. Kind 1 reports a picked emoji to an emoji
 * list's listener. Any other value passes a thread row's root message to the thread list's
 * listener. owner and payload are cast to the types kind needs, so a wrong pairing throws
 * ClassCastException on click.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.chat.list.EmojiListAdapter;
import app.emoji.picker.EmojiItem;
import threads.ThreadListItem;
import app.threads.ui.ThreadListAdapter;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

/** Shared click listener; {@code kind} selects which target handles the click. */
public final class MessageDispatchClickListener implements View.OnClickListener {
    public final int kind;

    public MessageDispatchClickListener(Object owner, int kind, Object payload) {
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
                HorizontalNavigationContract horizontalNavigationContract = (HorizontalNavigationContract) payload;
                int i2 = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
                Function1 menuListener = messageActionsBottomSheetDialogFragment.menuListener;
                // Without a menuListener the message is never read and the sheet only closes, so a
                // null payload goes unnoticed in that case.
                if (menuListener != null) {
                    menuListener.c(horizontalNavigationContract.message);
                }
                messageActionsBottomSheetDialogFragment.dismiss();
                return;
            case 1:
                EmojiListAdapter emojiListAdapter = (EmojiListAdapter) owner;
                EmojiItem emojiItem = (EmojiItem) payload;
                int i3 = EmojiListAdapter.EmojiViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(emojiListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(emojiItem, "$item");
                // Both adapter branches null-check the adapter and the item first, so these
                // listeners never receive a null item from here.
                emojiListAdapter.listener.onEmojiSelected(emojiItem);
                return;
            default:
                ThreadListAdapter threadListAdapter = (ThreadListAdapter) owner;
                ThreadListItem threadListItem = (ThreadListItem) payload;
                Intrinsics.checkNotNullParameter(threadListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(threadListItem, "$item");
                // This is the same handling as the non-zero kind of ChannelDispatchClickListener:
                // only rootMessage reaches onThreadClick.
                threadListAdapter.listener.onThreadClick(threadListItem.rootMessage);
                return;
        }
    }
}
