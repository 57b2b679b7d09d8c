/*
 * Adapts Kotlin functions to a java.util.Comparator: mode 0 treats target as one two-argument
 * comparing function, and any other mode treats it as an array of selectors compared in order.
 */
package app.conversation.actions;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
    // 0: target is a comparing function, otherwise an array of selectors
    public final int mode;
    public final Object target;

    public ComparatorAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (mode) {
            case 0:
                // The function's result is unboxed through Number, so any numeric return type
                // gives an int.
                return ((Number) ((Function2) target).invoke(first, second)).intValue();
            default: {
                Function1[] selectors = (Function1[]) target;
                int result = 0;
                // Selectors act as tie-breakers and the first nonzero difference decides, e.g.
                // equal first keys and second keys 3 vs 5 give a negative result; an empty array
                // or all-equal keys give 0.
                for (Function1 selector : selectors) {
                    // compareValues puts a null key before any non-null key and treats two nulls
                    // as equal.
                    int diff = ComparisonsKt.compareValues(
                            (Comparable) selector.invoke(first),
                            (Comparable) selector.invoke(second)
                    );
                    if (diff != 0) {
                        result = diff;
                        break;
                    }
                }
                return result;
            }
        }
    }
}
