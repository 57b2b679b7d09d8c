/*
 * Lifecycle helpers that wrap lambdas in ObserverAdapter and observe LiveData with the owner's
 * lifecycle, so observation stops when the owner is destroyed. A separate helper looks up the
 * lifecycle coroutine scope for a view.
 */
package app.ui

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.errors.SingleLiveEvent

fun <T> LifecycleOwner.observeFlowLiveData(
    liveData: SingleLiveEvent<T>,
    action: (T) -> Unit,
) {
    val handler = ObserverAdapter<T>(action)
    liveData.observe(this, handler)
}

fun <T> LifecycleOwner.observeLiveData(
    liveData: LiveData<T>,
    action: (T) -> Unit,
) {
    val handler = ObserverAdapter<T>(action)

    liveData.observe(this, handler)
}

/**
 * The same as [observeLiveData]; the screens that pass a view model's failures call it by this name.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) = observeLiveData(liveData, action)

/**
 * Returns null when neither the view nor any of its ancestors has a lifecycle owner set.
 */
fun View.lifecycleScopeOf(): LifecycleCoroutineScope? {
    val lifecycleOwner = findViewTreeLifecycleOwner()
    return lifecycleOwner?.lifecycleScope
}
