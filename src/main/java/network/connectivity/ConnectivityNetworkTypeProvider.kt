/*
 * Reports the transport of the device's active network as a LiveKit NetworkType for
 * NetworkTypeSource callers. Each call reads ConnectivityManager afresh, so the result reflects
 * the network at the moment of the call.
 */
package network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import io.livekit.android.stats.NetworkType

class ConnectivityNetworkTypeProvider(private val context: Context) : NetworkTypeSource {

    override fun activeType(): NetworkType {
        val system = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // A missing service, no active network or no capabilities each give UNKNOWN rather than
        // throwing.
        val cm = system as? ConnectivityManager ?: return NetworkType.UNKNOWN
        val network = cm.activeNetwork ?: return NetworkType.UNKNOWN
        val caps = cm.getNetworkCapabilities(network) ?: return NetworkType.UNKNOWN
        // Checks run in order, so a network with both VPN and Wi-Fi transports reports WIFI, not
        // VPN.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
            caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
            // The remaining known transports all map to OTHER.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> NetworkType.OTHER
            caps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> NetworkType.OTHER
            caps.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> NetworkType.OTHER
            else -> NetworkType.UNKNOWN
        }
    }
}
