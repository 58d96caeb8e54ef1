/*
 * Forwards platform network gains and losses to NetworkUploader.notifyNetwork for the uploader
 * that registered it, passing true on availability and false on loss.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network

class ConnectivityCallback(owner: NetworkUploader) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        NetworkUploader.notifyNetwork(owner, network, true)
    }

    override fun onLost(network: Network) {
        NetworkUploader.notifyNetwork(owner, network, false)
    }

    val owner: NetworkUploader = owner
}
