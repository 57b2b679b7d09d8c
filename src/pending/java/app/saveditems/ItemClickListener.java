/*
 * Click handler for a saved-file row. On a tap it reads the file bound to the holder and sends
 * that file's id to the adapter's onFileClick callback.
 */
package app.saveditems;

import android.view.View;

import cp.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final SavedItemsAdapter.SavedFileViewHolder holder;
    public final SavedItemsAdapter owner;

    public ItemClickListener(SavedItemsAdapter.SavedFileViewHolder savedFileViewHolder, SavedItemsAdapter savedItemsAdapter) {
        this.holder = savedFileViewHolder;
        this.owner = savedItemsAdapter;
    }

    @Override
    public final void onClick(View view) {
        SavedItemsAdapter.SavedFileViewHolder savedFileViewHolder = this.holder;
        Intrinsics.f("this$0", savedFileViewHolder);
        SavedItemsAdapter savedItemsAdapter = this.owner;
        Intrinsics.f("this$1", savedItemsAdapter);
        // The holder's file is read at click time, not when the listener is made, so the id
        // reflects the row's current item. A holder with no file bound ignores the tap.
        SavedFileItem savedFileItem = savedFileViewHolder.file;
        if (savedFileItem != null) {
            savedItemsAdapter.onFileClick.c(savedFileItem.id);
        }
    }
}
