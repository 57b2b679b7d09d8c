package app.errors

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that only sets an event for a single observer and
 * does not deliver that event again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Indicates whether there is an event waiting to be delivered or not.
     */
    val pending: AtomicBoolean = AtomicBoolean(false)

    /**
     * Active observers only log a warning; the observer is still registered, always wrapped.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        super.observe(owner, OneShotObserver(this, observer))
    }

    override fun setValue(value: T?) {
        // The flag is raised before the value is handed to the superclass.
        pending.set(true)
        super.setValue(value)
    }
}
