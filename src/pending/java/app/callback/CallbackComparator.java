/*
 * Adapts a two-argument function to a Comparator, ordering by the sign of the function's numeric
 * result.
 */
package app.callback;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class CallbackComparator implements Comparator {
    public final Function2 callback;

    public CallbackComparator(PairCallback callback) {
        this.callback = callback;
    }

    @Override
    public final int compare(Object o, Object o1) {
        // The callback must return a Number; anything else throws ClassCastException.
        return ((Number) callback.invoke(o, o1)).intValue();
    }
}
