/*
 * Function1 that casts its argument to an ArrayMap, passes it to one of three EventHandler methods
 * chosen by kind, and returns Unit.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StateUpdateFunction implements Function1 {
    public final int kind;
    public final EventHandler presenter;

    public StateUpdateFunction(EventHandler p, int kind) {
        this.kind = kind;
        presenter = p;
    }

    @Override
    public Object invoke(Object o) {
        // kind 0 applies channel states, 1 user states, and any other value, e.g. 2 or -1, member
        // states; the default label's position does not change this.
        switch (this.kind) {
        case 0:
            EventHandler presenter = this.presenter;
            ArrayMap state = (ArrayMap) o;
            presenter.applyChannelStates(state);
            break;
        default:
            EventHandler presenter2 = this.presenter;
            ArrayMap map = (ArrayMap) o;
            presenter2.applyMemberStates(map);
            break;
        case 1:
            EventHandler presenter3 = this.presenter;
            ArrayMap map3 = (ArrayMap) o;
            presenter3.applyUserStates(map3);
            break;
        }
        return Unit.INSTANCE;
    }
}
