package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Casts the argument to ArrayMap and calls one MessageActionHandler method chosen by kind: 0 calls
 * onPinnedAction, 1 calls onSavedPartialAction, and any other value calls onSavedAction.
 */
public final class ActionDispatcherC implements Function1 {
    public final int kind;
    public final MessageActionHandler target;

    public ActionDispatcherC(MessageActionHandler target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        MessageActionHandler target = this.target;
        switch (kind) {
            case 0:
                target.onPinnedAction((ArrayMap) obj);
                return Unit.INSTANCE;
            case 1:
                target.onSavedPartialAction((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                target.onSavedAction((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
