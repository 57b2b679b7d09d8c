/*
 * Holds a list of LabeledParcelable items in one final field, set at construction.
 */
package app.listadapter;

import app.state.LabeledParcelable;

import java.util.List;

public final class ItemList {
    public final List<? extends LabeledParcelable> items;

    public ItemList(List<? extends LabeledParcelable> items) {
        this.items = items;
    }
}
