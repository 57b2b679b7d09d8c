/*
 * Forwards a long press on an emoji row to the owning adapter's listener, passing the emoji bound
 * to the pressed view holder.
 */
package app.listener;

import android.view.View;

import app.emoji.EmojiItem;
import app.messages.listeners.CallHandler;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiLongClickListener implements View.OnLongClickListener {
    public final EmojiListAdapter owner;
    public final EmojiListAdapter.EmojiViewHolder holder;

    public EmojiLongClickListener(EmojiListAdapter owner, EmojiListAdapter.EmojiViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        CallHandler handler = owner.getListener();
        EmojiItem emojiItem = holder.getEmoji();
        // An emoji that was never bound to the holder ends the press with an
        // UninitializedPropertyAccessException, and the listener is not called.
        if (emojiItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emojiItem");
            throw null;
        }
        handler.onMessageUpdated(emojiItem);
        // Returning true marks the long press as consumed, so the view does not also treat it as a
        // plain click.
        return true;
    }
}
