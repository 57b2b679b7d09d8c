/*
 * Casts the argument to ArrayMap and forwards it to one StateHolder method chosen by kind: 0 calls
 * onUnreadAction, and any other value calls onUnreadPartialAction; either way the result is
 * Unit.INSTANCE.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcherB implements Function1 {
    public final int kind;
    public final StateHolder target;

    public ActionDispatcherB(StateHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        StateHolder target = this.target;
        switch (kind) {
            case 0:
                target.onUnreadAction((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                target.onUnreadPartialAction((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
