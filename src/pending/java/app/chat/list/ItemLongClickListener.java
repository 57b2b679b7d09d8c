/*
 * Long-click handler bound to one adapter and one emoji item; a long press hands that item to the
 * adapter's listener and consumes the event.
 */
package app.chat.list;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.emoji.picker.EmojiItem;


public final class ItemLongClickListener implements View.OnLongClickListener {
    public final EmojiListAdapter owner;
    public final EmojiItem item;

    public ItemLongClickListener(EmojiListAdapter emojiListAdapter, EmojiItem emojiItem) {
        this.owner = emojiListAdapter;
        this.item = emojiItem;
    }

    @Override
    public final boolean onLongClick(View it) {
        EmojiListAdapter adapter = this.owner;
        // Kotlin null checks, so a null adapter or item throws before the listener is reached.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        EmojiItem emojiItem = this.item;
        Intrinsics.checkNotNullParameter(emojiItem, "$item");
        adapter.listener.onItemLongClick(emojiItem);
        return true;
    }
}
