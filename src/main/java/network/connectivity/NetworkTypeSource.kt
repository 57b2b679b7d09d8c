/*
 * Abstraction for reading the current network type, implemented by
 * ConnectivityNetworkTypeProvider.
 */
package network.connectivity

import io.livekit.android.stats.NetworkType

interface NetworkTypeSource {

    fun activeType(): NetworkType
}
