/*
 * Contract for connectivity checks: a readable connected flag plus a shutdown hook that releases
 * any registration.
 */
package app.network

interface NetworkMonitor {
    val isConnected: Boolean

    fun shutdown()
}
