/*
 * Tracks whether any internet-capable network is up and publishes Connected or Disconnected
 * through the LiveData state. Construction registers a connectivity callback that keeps the set of
 * currently available networks. It then posts a starting value read from the active network's
 * transports. Every update uses postValue, so values posted from the connectivity callback thread
 * reach observers on the main thread, and state holds no value until the first post is delivered.
 */
package app.annotations2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

/**
 * A class that monitors network status and publishes the connectivity information through [state].
 */
class NetworkStatusMonitor(context: Context) {

    sealed class ConnectionState {
        object Connected : ConnectionState()
        object Disconnected : ConnectionState()
    }

    val state = MutableLiveData<ConnectionState>()

    init {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            object : ConnectivityManager.NetworkCallback() {
                // Each network is tracked separately, so losing one network while another is still
                // up, such as Wi-Fi alongside cellular, does not report Disconnected.
                private val availableNetworks = mutableSetOf<Network>()

                override fun onAvailable(network: Network) {
                    Timber.d("Connectivity - onAvailable")
                    synchronized(availableNetworks) { availableNetworks.add(network) }
                    state.postValue(ConnectionState.Connected)
                }

                override fun onLost(network: Network) {
                    Timber.d("Connectivity - onLost")
                    // The removal and the emptiness check run under one lock, so a concurrent
                    // onAvailable cannot slip in between them.
                    val noneLeft = synchronized(availableNetworks) {
                        availableNetworks.remove(network)
                        availableNetworks.isEmpty()
                    }
                    if (noneLeft) {
                        state.postValue(ConnectionState.Disconnected)
                    }
                }

                override fun onUnavailable() {
                    Timber.d("Connectivity - onUnavailable")
                    state.postValue(ConnectionState.Disconnected)
                }
            })

        // Initial state from the currently active network
        val connectivityManager2 =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager2.getNetworkCapabilities(connectivityManager2.activeNetwork)
        // Only Wi-Fi, cellular or Ethernet transports count as connected here. No active network,
        // or any other transport, starts the state as Disconnected.
        state.postValue(networkCapabilities?.let {
            when {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.Connected
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.Connected
                it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionState.Connected
                else -> null
            }
        } ?: ConnectionState.Disconnected)
    }
}
