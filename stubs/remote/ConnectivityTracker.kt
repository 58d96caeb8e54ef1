// Stand-in for Cloud Firestore's online-state tracker (renamed; the connection is a server's): whether the client is active, and the listener told its state.
package remote

import dispatch.ConnectivityState

class ConnectivityTracker(@JvmField var stateListener: StateListener) {
    @JvmField var active = true
    @JvmField var failures = 0

    fun reset() {
        failures = 0
    }

    fun interface StateListener {
        fun onStateChanged(state: ConnectivityState)
    }
}
