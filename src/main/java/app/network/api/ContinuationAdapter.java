package app.network.api;

import bp.l_2;

import oo.b0_2;

import so.d_2;

/**
 * Wraps a suspending call so that callers see Unit on completion, whatever value the delegate
 * returned.
 */
public final class ContinuationAdapter implements l_2 {
    public final l_2 delegate;
    public final FilePreviewDao owner;

    public ContinuationAdapter(FilePreviewDao owner, l_2 delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final Object c(Object continuation) {

        Object invoke = delegate.c(((d_2) continuation));
        // a completed call reports Unit, a suspended one passes the marker through
        return (invoke != to.a_2.COROUTINE_SUSPENDED) ? b0_2.a : invoke;
    }
}
