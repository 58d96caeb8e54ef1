// Stand-in for Glide's connectivity listener (renamed): told whether the network is connected.
package listeners

fun interface ChangeListener {
    fun onConnectivityChanged(isConnected: Boolean)
}
