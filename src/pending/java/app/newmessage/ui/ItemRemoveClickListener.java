/*
 * Click handler for one direct destination row. On click it hands the stored item to the adapter's
 * onDirectClick callback, which is read at the moment the click happens.
 */
package app.newmessage.ui;

import android.view.View;

import com.alrilia.feature.newmessage.Destination;
import com.alrilia.feature.newmessage.NewMessageSearchAdapter;

public final class ItemRemoveClickListener implements View.OnClickListener {
    /**
     * The adapter whose onDirectClick receives the item.
     */
    public final NewMessageSearchAdapter fragment;
    public final Destination.DirectDestination item;

    public ItemRemoveClickListener(NewMessageSearchAdapter fragment, Destination.DirectDestination item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        NewMessageSearchAdapter adapter = this.fragment;
        Destination.DirectDestination item = this.item;
        adapter.onDirectClick.invoke(item);
    }
}
