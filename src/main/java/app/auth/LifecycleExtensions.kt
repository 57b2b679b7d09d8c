package app.auth

import android.view.View
import androidx.lifecycle.b0_2
import androidx.lifecycle.d1_2
import androidx.lifecycle.e1_2
import androidx.lifecycle.q_2
import androidx.lifecycle.u_2
import app.errors.SingleLiveEvent

/**
 * Observes a [SingleLiveEvent] with this owner.
 */
fun <T> u_2.observeLiveData(liveData: SingleLiveEvent<T>, observe: (T) -> Unit) {
    liveData.e(this, observe)
}

/**
 * Observes [liveData] with this owner.
 */
fun <T : Any> u_2.observeLiveDataBase(liveData: b0_2<T>, observe: (T) -> Unit) {
    liveData.e(this, observe)
}

/**
 * Returns null when no element of the sequence starting at this view yields an owner.
 */
fun View.findLifecycleOwner(): q_2? {
    // First owner found while walking the sequence that starts at this view
    val owner = generateSequence(this, d1_2.d)
        .mapNotNull(e1_2.d)
        .firstOrNull() as u_2?
    return owner?.let { iq.b_2.g(it) }
}
