package app.ui

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.livedata.FlowLiveData

fun <T> LifecycleOwner.observeFlowLiveData(
    liveData: FlowLiveData<T>,
    action: (T) -> Unit,
) {
    // Delivery stops once this owner's lifecycle is destroyed.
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
 * Null when neither this view nor an ancestor has a lifecycle owner set.
 */
fun View.lifecycleScopeOf(): LifecycleCoroutineScope? {
    val lifecycleOwner = ViewTreeLifecycleOwner.get(this)
    return lifecycleOwner?.lifecycleScope
}
