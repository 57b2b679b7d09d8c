/*
 * Tracks whether the device has internet access and publishes it as Connected or Disconnected
 * through a LiveData. Construction first registers a network callback for internet-capable
 * networks, then posts a starting state read from the active network's capabilities. The callback
 * keeps its own set of available networks, so losing one network while another remains does not
 * report Disconnected. Every update uses postValue, so it can be sent from a background thread and
 * observers receive it on the main thread.
 */
package app.injection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ConnectivityMonitor(context: Context) {

    sealed class ConnectivityState {
        object Connected : ConnectivityState()
        object Disconnected : ConnectivityState()
    }

    /**
     * Written only through postValue; posts not yet delivered are coalesced, so observers can skip
     * intermediate values.
     */
    val state = MutableLiveData<ConnectivityState>()

    init {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Every read and write is synchronized on the set itself.
            private val availableNetworks = mutableSetOf<Network>()

            override fun onAvailable(network: Network) {
                FirebaseCrashlytics.getInstance().log("Connectivity - onAvailable")
                synchronized(availableNetworks) { availableNetworks.add(network) }
                state.postValue(ConnectivityState.Connected)
            }

            // Disconnected is set only once no other available network remains.
            override fun onLost(network: Network) {
                FirebaseCrashlytics.getInstance().log("Connectivity - onLost")
                val noneLeft = synchronized(availableNetworks) {
                    availableNetworks.remove(network)
                    availableNetworks.isEmpty()
                }
                if (noneLeft) {
                    state.postValue(ConnectivityState.Disconnected)
                }
            }

            override fun onUnavailable() {
                FirebaseCrashlytics.getInstance().log("Connectivity - onUnavailable")
                // Posts Disconnected without clearing the network set.
                state.postValue(ConnectivityState.Disconnected)
            }
        }
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )

        val systemService = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // Initial state, before any callback has fired
        val networkCapabilities = systemService.getNetworkCapabilities(systemService.activeNetwork)
        // A null result, meaning there is no active network, gives Disconnected. Only Wi-Fi,
        // cellular or Ethernet transports count as Connected, so any other transport, such as
        // Bluetooth alone, also reads as Disconnected.
        state.postValue(
            when {
                networkCapabilities == null -> ConnectivityState.Disconnected
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityState.Connected
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityState.Connected
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectivityState.Connected
                else -> ConnectivityState.Disconnected
            }
        )
    }
}
