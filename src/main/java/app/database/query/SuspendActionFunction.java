/*
 * Adapts a suspending action to a Unit result: invoke passes the Continuation to the delegate and,
 * unless the delegate reports suspension, discards its result and returns Unit.
 */
package app.database.query;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class SuspendActionFunction implements Function1 {
    public final MessageDao owner;
    public final Function1 delegate;

    public SuspendActionFunction(MessageDao messageDao, Function1 saveThreadMessagesContinuation) {
        this.owner = messageDao;
        this.delegate = saveThreadMessagesContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation p0 = (Continuation<? super Object>) obj;
        Object invoke = this.delegate.invoke(p0);
        // Passing the COROUTINE_SUSPENDED marker through unchanged lets the caller suspend and
        // resume later.
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : Unit.INSTANCE;
    }
}
