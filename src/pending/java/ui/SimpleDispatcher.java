/*
 * Adapts an EventHandler to a Function1, so one class serves two callbacks.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes the argument, cast to ArrayMap, to an EventHandler callback chosen by kind.
 */
public final class SimpleDispatcher
implements Function1 {
    public final int kind;
    public final EventHandler target;

    public SimpleDispatcher(EventHandler conversationEventHandler, int n) {
        this.kind = n;
        this.target = conversationEventHandler;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        EventHandler conversationEventHandler = this.target;
        // kind 0 calls onInserted and every other value calls onDeleted; an argument that is not
        // an ArrayMap throws ClassCastException before the handler runs.
        switch (n) {
            case 0: {
                conversationEventHandler.onInserted((ArrayMap)object);
                return Unit.INSTANCE;
            }
            default: {
                conversationEventHandler.onDeleted((ArrayMap)object);
                return Unit.INSTANCE;
            }
        }
    }
}
