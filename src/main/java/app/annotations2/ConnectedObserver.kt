package app.annotations2

import androidx.lifecycle.Observer

/**
 * An observer that is used to get notified of the actual reconnection; the first value received is skipped.
 */
class ConnectedObserver(val onReconnect: () -> Unit) : Observer<NetworkStatusMonitor.ConnectionState> {
    var initialized = false
    override fun onChanged(value: NetworkStatusMonitor.ConnectionState) {
        // The first value is the state already held when observation starts. Only later Connected
        // values call onReconnect.
        if (initialized) {
            if (value == NetworkStatusMonitor.ConnectionState.Connected) {
                onReconnect()
            }
        } else initialized = true
    }
}
