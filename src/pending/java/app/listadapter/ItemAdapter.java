/*
 * List adapter that shows each LabeledParcelable in its items list as one text row. The list
 * starts empty, and getCount and getItem read it directly. Item ids are just positions, and
 * getView fills a reused or newly inflated single-line platform row with the item's label.
 */
package app.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.list.ListHost;
import app.state.Expandable;
import app.state.ItemCallbacks;
import app.state.LabeledParcelable;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemAdapter extends BaseAdapter {
    public final Object lock = new Object();
    public final LayoutInflater inflater;

    public ItemCallbacks selectionHost;
    public Expandable callbacks;

    public final ArrayList items;
    public final HashMap idMap = new HashMap();
    public final HashMap nameMap = new HashMap();

    public ItemAdapter(Context context, Expandable value, ListHost selectionHost) {
        this.callbacks = value;
        this.selectionHost = selectionHost;

        items = new ArrayList();
        context.getResources();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final LabeledParcelable getItem(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return (LabeledParcelable) items.get(position);
        }
        return null;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so they change whenever items shift and are not stable across data
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // get label for this position in the list
        LabeledParcelable item = getItem(position);
        // label widget
        View view = null;
        // Rows are built only while callbacks is non-null.
        if (callbacks != null) {
            view =
                    (convertView != null)
                            ? convertView
                            : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

            // Only TextView rows are styled, with the label text in black on a white background. A
            // reused row of another type is returned unchanged.
            if (view instanceof TextView) {
                TextView label = (TextView) view;
                label.setText(item.getLabel());
                label.setTextColor(Color.BLACK);
                label.setBackgroundColor(Color.WHITE);
            }
        }
        return view;
    }
}
