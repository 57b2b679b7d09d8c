package app.errors

import android.util.Log
import androidx.lifecycle.b0_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.u_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [b0_2] that only sets an event for a single observer and
 * does not deliver that event again.
 */
class SingleLiveEvent<T> : b0_2<T>() {
    /**
     * Indicates whether there is an event waiting to be delivered or not.
     */
    val pending: AtomicBoolean = AtomicBoolean(false)

    /**
     * A positive c only logs a warning; the observer is still registered, always wrapped.
     */
    override fun e(owner: u_2, observer: c0_2<in T>) {
        if (c > 0) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        super.e(owner, OneShotObserver(this, observer))
    }

    override fun k(value: T) {
        // The flag is raised before the value is handed to the superclass.
        pending.set(true)
        super.k(value)
    }
}
