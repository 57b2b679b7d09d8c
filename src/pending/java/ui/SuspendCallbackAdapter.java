/*
 * Wraps three state-holder operations as one Kotlin function. Kind decides whether the argument is
 * a continuation for a suspending delete-all, or a map handed to the link preview loader or the
 * do-not-disturb period loader.
 */
package ui;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendCallbackAdapter implements Function1 {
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
                Object deleteAll = this.stateHolder.deleteAll((Continuation) obj);
                // Passing the suspend marker through tells the caller's coroutine to wait until
                // the delete resumes it; any other result means the delete finished, and it is
                // reported as Unit.
                return deleteAll == CoroutineSingletons.COROUTINE_SUSPENDED ? deleteAll : Unit.INSTANCE;
            case 1:
                this.stateHolder.loadLinkPreviews((ArrayMap) obj);
                return Unit.INSTANCE;
            default:
                this.stateHolder.loadDndPeriods((ArrayMap) obj);
                return Unit.INSTANCE;
        }
    }
}
