package app.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * A connectivity monitor that uses [ConnectivityManager.NetworkCallback] for connectivity updates.
 */
@SuppressLint("MissingPermission")
class NetworkCallbackMonitor(
        private val connectivityManager: ConnectivityManager,
        private val listener: ConnectivityMonitor.ConnectivityListener) : ConnectivityMonitor
{

    // Both events recompute the state across all networks rather than passing on the single
    // network's change.
    private val callback = object: ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            notifyConnectivity(this@NetworkCallbackMonitor, network, true)
        }

        override fun onLost(network: Network) {
            notifyConnectivity(this@NetworkCallbackMonitor, network, false)
        }
    }

    // Registered on construction; it stays active until shutdown() is called.
    init {
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), callback)
    }

    // Is false when no network is listed or none reports internet capability.
    override val isConnected: Boolean
        get() = connectivityManager.allNetworks.any { network: Network ->
            hasInternetCapability(network)
        }

    /**
     * Check if the network has an internet capability.
     * @param network The network to check.
     * @return True if the network has an internet capability, false otherwise.
     */
    private fun hasInternetCapability(network: Network) =
            connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    companion object {

        /**
         * Tells the listener whether any network has internet capability, taking [network] as [connected]
         * and checking the capabilities of every other network.
         */
        fun notifyConnectivity(monitor: NetworkCallbackMonitor, network: Network, connected: Boolean) {
            // The reported network takes the callback's verdict instead of being queried, so a
            // network that was just lost counts as disconnected even while it is still listed.
            monitor.listener.onConnectivityChanged(monitor.connectivityManager.allNetworks.any {
                n -> if (n == network) connected else monitor.hasInternetCapability(n)
            })
        }
    }
}
