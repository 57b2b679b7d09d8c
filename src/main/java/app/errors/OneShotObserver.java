/*
 * Wraps an observer so that a value reaches the delegate only if the owner's pending flag is set,
 * clearing that flag in the same atomic step, so each setting of the flag lets at most one
 * delivery through.
 */
package app.errors;

import androidx.lifecycle.Observer;

public final class OneShotObserver implements Observer {
    public final SingleLiveEvent owner;
    public final Observer delegate;

    public OneShotObserver(SingleLiveEvent owner, Observer delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(Object t) {
        if (this.owner.getPending().compareAndSet(true, false)) {
            this.delegate.onChanged(t);
        }
    }
}
