/*
 * Click handler for a saved-message row. On a tap it reads the message item bound to the holder
 * and passes the whole SavedMessageItem to the adapter's onItemClick callback.
 */
package app.saveditems;

import android.view.View;

import cp.Intrinsics;

public final class SubItemClickListener implements View.OnClickListener {
    public final SavedItemsAdapter.SavedMessageViewHolder holder;
    public final SavedItemsAdapter owner;

    public SubItemClickListener(SavedItemsAdapter.SavedMessageViewHolder savedMessageViewHolder, SavedItemsAdapter savedItemsAdapter) {
        this.holder = savedMessageViewHolder;
        this.owner = savedItemsAdapter;
    }

    @Override
    public final void onClick(View view) {
        SavedItemsAdapter.SavedMessageViewHolder savedMessageViewHolder = this.holder;
        Intrinsics.f("this$0", savedMessageViewHolder);
        SavedItemsAdapter savedItemsAdapter = this.owner;
        Intrinsics.f("this$1", savedItemsAdapter);
        // The item is read when the tap happens, so it matches what the row shows now. If nothing
        // is bound, the tap is dropped without calling the adapter.
        SavedMessageItem savedMessageItem = savedMessageViewHolder.item;
        if (savedMessageItem != null) {
            savedItemsAdapter.onItemClick.c(savedMessageItem);
        }
    }
}
