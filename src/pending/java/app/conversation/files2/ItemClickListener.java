/*
 * Forwards a click on a file row to the adapter's onItemClick handler, passing the id of the item
 * captured when the listener was created.
 */
package app.conversation.files2;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final SimpleFileItem item;

    public ItemClickListener(FileListAdapter fileListAdapter, SimpleFileItem item2) {
        this.adapter = fileListAdapter;
        this.item = item2;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemClick.c(item.id);
    }
}
