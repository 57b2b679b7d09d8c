/*
 * Adapts a StateHolder to a one-argument Kotlin function whose invoke forwards its ArrayMap
 * argument to one of two handlers and returns Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 goes to onSavedPartialAction and any other value to onSavedAction, so 0 here matches 1 in
 * ActionDispatcherC.
 */
public final class ActionDispatcherD implements Function1 {
    public final int kind;
    public final StateHolder target;

    public ActionDispatcherD(StateHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        StateHolder target = this.target;
        // Any kind but 0, such as 1 or -3, takes the default branch. A non-ArrayMap argument
        // throws ClassCastException before either handler runs.
        switch (kind) {
            case 0:
                target.onSavedPartialAction((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                target.onSavedAction((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
