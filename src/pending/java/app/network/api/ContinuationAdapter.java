/*
 * Adapts a function that takes a Continuation so its caller gets Unit whenever the delegate
 * returns a result. The coroutine suspension marker is returned unchanged so the suspended call
 * can resume later.
 */
package app.network.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;



public final class ContinuationAdapter implements Function1 {
    public final Function1 delegate;
    public final FilePreviewDao owner;

    public ContinuationAdapter(FilePreviewDao owner, Function1 delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final Object c(Object continuation) {

        Object invoke = delegate.c(((Continuation) continuation));
        // a completed call reports Unit, a suspended one passes the marker through
        return (invoke != to.a_2.COROUTINE_SUSPENDED) ? Unit.a : invoke;
    }
}
