/*
 * Adds an ArrayList of h_2 elements with its own copying and text form. clone builds a new c_2 of
 * the same size from each element's G_2() result instead of calling super.clone(). toString puts
 * each element's r() text on its own line.
 */
package uq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sq.h_2;

public final class c_2 extends ArrayList<h_2> {
    public c_2(List<h_2> list) {
        super(list);
    }

    @Override
    public final Object clone() {
        c_2 elements = new c_2(new ArrayList<h_2>(size()));
        Iterator<h_2> it = iterator();
        while (it.hasNext()) {
            // Elements are added in iteration order, so the clone keeps the original order.
            elements.add(it.next().G_2());
        }
        return elements;
    }

    @Override
    public final String toString() {
        StringBuilder newBuilder = rq.a_2.a();
        Iterator<h_2> it = iterator();
        while (it.hasNext()) {
            h_2 element = it.next();
            // Decides on a separator from the builder's length, not from the element's position.
            // If the first element's r() is empty, no newline is placed before the second.
            if (newBuilder.length() != 0) {
                newBuilder.append("\n");
            }
            newBuilder.append(element.r());
        }
        return rq.a_2.g(newBuilder);
    }
}
