package ui;

import collection.CompactMap;
import core.UnitValue;
import coroutines.Resumable;
import functions.Func1;
import io.SuspendState;

/**
 * Kind 0 runs the suspending deleteAll. Kind 1 loads link previews, and any other value loads DnD
 * periods.
 */
public final class SuspendCallbackAdapter implements Func1 {
    public final int kind;
    public final StateHolder stateHolder;

    public SuspendCallbackAdapter(StateHolder stateHolder, int i) {
        this.kind = i;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Object deleteAll = this.stateHolder.deleteAll((Resumable) obj);
                // COROUTINE_SUSPENDED is passed through unchanged so the caller suspends. Any
                // other result is replaced with UnitValue.
                return deleteAll == SuspendState.COROUTINE_SUSPENDED ? deleteAll : UnitValue.INSTANCE;
            case 1:
                this.stateHolder.loadLinkPreviews((CompactMap) obj);
                return UnitValue.INSTANCE;
            default:
                this.stateHolder.loadDndPeriods((CompactMap) obj);
                return UnitValue.INSTANCE;
        }
    }
}
