/*
 * A NetworkMonitor that always reports a connection and has nothing to release on shutdown.
 */
package app.network

object AlwaysOnline : NetworkMonitor {
    override val isConnected: Boolean get() = true

    override fun shutdown() {
        // Empty implementation.
    }
}
