package app.auth

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.errors.SingleLiveEvent

/**
 * Observes a [SingleLiveEvent] with this owner.
 */
fun <T> LifecycleOwner.observeLiveData(liveData: SingleLiveEvent<T>, observe: (T) -> Unit) {
    liveData.observe(this, observe)
}

/**
 * Observes [liveData] with this owner.
 */
fun <T : Any> LifecycleOwner.observeLiveDataBase(liveData: MutableLiveData<T>, observe: (T) -> Unit) {
    liveData.observe(this, observe)
}

/**
 * Returns null when neither this view nor any of its parents has a lifecycle owner set.
 */
fun View.findLifecycleOwner(): LifecycleCoroutineScope? {
    // First owner found while walking from this view up through its parents
    val owner = findViewTreeLifecycleOwner()
    return owner?.lifecycleScope
}
