package app.database.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that invokes a wrapped suspending function with the Continuation it receives, on
 * behalf of a MessageDao.
 */
public final class SuspendingDelegateFunction implements Function1 {
    public final MessageDao owner;
    public final Function1 suspendingFunction;

    public SuspendingDelegateFunction(MessageDao messageDao, Function1 function1) {
        this.owner = messageDao;
        this.suspendingFunction = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        // getClass acts as a null check on owner, throwing NullPointerException before the wrapped
        // function runs.
        this.owner.getClass();
        Object objInvoke = this.suspendingFunction.invoke(continuation);
        // Propagate suspension; otherwise the result is discarded.
        return objInvoke == CoroutineSingletons.COROUTINE_SUSPENDED ? objInvoke : Unit.INSTANCE;
    }
}
