package app.network

/**
 * Monitor that always returns true for connectivity.
 */
object AlwaysConnected : ConnectivityMonitor {

    /**
     * Always reports connected and never calls any listener, so there is nothing to release.
     */
    override val isConnected: Boolean
        get() = true

    override fun shutdown() {
        // Do nothing
    }

}
