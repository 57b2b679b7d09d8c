package app.errors;

import androidx.lifecycle.c0_2;

public final class OneShotObserver implements c0_2 {
    public final SingleLiveEvent owner;
    public final c0_2 delegate;

    public OneShotObserver(SingleLiveEvent owner, c0_2 delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void a(Object t) {
        // Atomically consumes the pending flag, so each value reaches at most one delivery.
        if (this.owner.pending.compareAndSet(true, false)) {
            this.delegate.a(t);
        }
    }
}
