// Stand-in for Glide's connectivity monitor (renamed; not served): while started, tells its listener when the network connection comes or goes.
package monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import listeners.ChangeListener

/**
 * DefaultMonitor caches connectivity on onStart and registers a CONNECTIVITY_ACTION receiver;
 * broadcasts reach the listener only when that state flips, and the registered flag makes repeated
 * onStart/onStop no-ops.
 */
interface Monitor {
    fun onStart()

    fun onStop()
}

fun interface MonitorFactory {
    fun create(context: Context, listener: ChangeListener): Monitor
}

class DefaultMonitor(context: Context, private val listener: ChangeListener) : Monitor {
    private val context = context.applicationContext
    private var connected = false
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val was = connected
            connected = isConnected()
            if (was != connected) listener.onConnectivityChanged(connected)
        }
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true

    @Suppress("DEPRECATION")
    override fun onStart() {
        if (registered) return
        connected = isConnected()
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        registered = true
    }

    override fun onStop() {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
    }
}
