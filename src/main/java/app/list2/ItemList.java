/*
 * Wraps a list of Keyed items; the raw List parameter is accepted without an element type check.
 */
package app.list2;

import java.util.List;

import model.contract.Keyed;

public final class ItemList {
    public final List<? extends Keyed> items;

    public ItemList(List items) {
        this.items = items;
    }
}
