/*
 * Adapts a list of Keyed items to an Android list widget, drawing each row as one line of text
 * showing the item's key. getView fetches the item through getItem and fills a recycled or newly
 * inflated platform one-line row. It only builds rows while a Switchable callback is set;
 * otherwise it returns null.
 */
package app.list2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.contracts.EmptyBinding;

import model.contract.Keyed;
import model.contract.Switchable;
import model.contract.Tagged;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemListAdapter extends BaseAdapter {
    public final ArrayList items;
    public final Object lock = new Object();
    public final LayoutInflater inflater;
    public final HashMap indexMap = new HashMap();
    public final HashMap selectionMap = new HashMap();
    public Switchable callback;
    public Tagged host;

    /**
     * The host comes from the EmptyBinding argument, so getView's cast of host holds unless host
     * is later reassigned; the item list starts empty.
     */
    public ItemListAdapter(Context context, Switchable switchable, EmptyBinding emptyBinding) {
        context.getResources();
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.callback = switchable;
        this.host = emptyBinding;
        this.items = new ArrayList();
    }

    @Override // android.widget.Adapter
    public final Keyed getItem(int i) {
        ArrayList arrayList = this.items;
        // Out-of-range positions, whether negative or at least the size, give null rather than
        // throwing.
        if (i < 0 || i >= arrayList.size()) {
            return null;
        }
        return (Keyed) arrayList.get(i);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Keyed keyed = getItem(i);
        if (this.callback != null) {
            // throws unless the host is a non-null EmptyBinding
            ((EmptyBinding) this.host).getClass();
            if (view == null) {
                // Inflation happens only when no recycled row is passed in; false keeps the new
                // row detached, since the list widget attaches it itself.
                view = this.inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            }
            // Text and colours are applied only when the row is a TextView; any other view is
            // returned unchanged.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(keyed.getKey());
                textView.setTextColor(-16777216);
                textView.setBackgroundColor(-1);
            }
            return view;
        }
        return null;
    }
}
