package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Casts the argument to ArrayMap and calls one MessageActionHandler method chosen by kind: 0 calls
 * onUnreadPartialAction, 1 calls onUnreadAction, and any other value calls onNewPartialAction.
 */
public final class ActionDispatcherA implements Function1 {
    public final int kind;
    public final MessageActionHandler target;

    public ActionDispatcherA(MessageActionHandler target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        MessageActionHandler target = this.target;
        switch (kind) {
            case 0:
                target.onUnreadPartialAction((ArrayMap) obj);
                return Unit.INSTANCE;
            case 1:
                target.onUnreadAction((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                target.onNewPartialAction((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
