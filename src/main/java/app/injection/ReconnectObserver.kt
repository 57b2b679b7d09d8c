/*
 * Runs the callback when connectivity returns, ignoring the first value; each later Connected
 * value triggers it, repeats included.
 */
package app.injection

import androidx.lifecycle.Observer

class ReconnectObserver(private val callback: () -> Unit) : Observer<Any> {
    private var initialValueSeen = false
    override fun onChanged(value: Any) {
        // Values must be ConnectivityState, or the cast throws.
        val connectivityState = value as ConnectivityMonitor.ConnectivityState
        if (initialValueSeen) {
            if (connectivityState == ConnectivityMonitor.ConnectivityState.Connected)
                callback()
        } else {
            initialValueSeen = true
        }
    }
}
