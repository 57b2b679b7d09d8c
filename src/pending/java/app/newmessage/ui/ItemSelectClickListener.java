/*
 * Click handler for one group destination row. On click it hands the stored item to the adapter's
 * onGroupClick callback, which is read at the moment the click happens.
 */
package app.newmessage.ui;

import android.view.View;

import com.alrilia.feature.newmessage.Destination;
import com.alrilia.feature.newmessage.NewMessageSearchAdapter;

public final class ItemSelectClickListener implements View.OnClickListener {
    /**
     * The adapter whose onGroupClick receives the item.
     */
    public final NewMessageSearchAdapter fragment;
    public final Destination.GroupDestination item;

    public ItemSelectClickListener(NewMessageSearchAdapter fragment, Destination.GroupDestination item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        NewMessageSearchAdapter adapter = this.fragment;
        Destination.GroupDestination item = this.item;
        adapter.onGroupClick.invoke(item);
    }
}
