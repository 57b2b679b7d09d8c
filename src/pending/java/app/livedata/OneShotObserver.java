package app.livedata;

import androidx.lifecycle.z;

import cp.k_2;

/**
 * Forwards a value to the wrapped observer only while the owner has a
 * pending value, clearing the pending flag on delivery.
 */
public final class OneShotObserver implements z {
    public final OneShotLiveData owner;
    public final z observer;

    public OneShotObserver(OneShotLiveData owner, z observer) {
        super();
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void b(Object t) {
        k_2.f("this$0", owner);
        k_2.f("$observer", observer);
        // compareAndSet lets at most one call see pending as true, so each pending value is
        // delivered once even with concurrent calls. The flag is cleared before delivery.
        if (owner.pending.compareAndSet(true, false)) observer.b(t);
    }
}
