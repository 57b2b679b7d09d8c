/*
 * Lets one class stand in as a one-argument Kotlin function: it casts its argument to an ArrayMap
 * and forwards it to the event handler's insert, update or delete method, chosen by kind.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListCallbackAdapter implements Function1 {
    public final int kind;
    public final EventHandler2 eventHandler;

    public ListCallbackAdapter(EventHandler2 eventHandler2, int i) {
        this.kind = i;
        this.eventHandler = eventHandler2;
    }

    @Override
    public final Object invoke(Object p1) {
        // 0 means insert and 1 means update; any other value, negative included, falls through to
        // delete.
        switch (this.kind) {
            case 0:
                this.eventHandler.onInsert((ArrayMap) p1);
                return Unit.INSTANCE;
            case 1:
                this.eventHandler.onUpdate((ArrayMap) p1);
                return Unit.INSTANCE;
            default:
                this.eventHandler.onDelete((ArrayMap) p1);
                return Unit.INSTANCE;
        }
    }
}
