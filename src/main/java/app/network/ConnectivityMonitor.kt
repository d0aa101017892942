/*
 * Contract for connectivity sources: read isConnected, call shutdown to release, receive changes
 * through the listener.
 */
package app.network

interface ConnectivityMonitor {

    val isConnected: Boolean
    fun shutdown()

    companion object {
        const val DEFAULT = 0
    }

    interface ConnectivityListener {

        fun onConnectivityChanged(connected: Boolean)
    }
}
