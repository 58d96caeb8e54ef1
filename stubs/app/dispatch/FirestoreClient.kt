// Stand-in for Cloud Firestore's client (renamed; its work is a server's): what a FirebaseFirestore's client is made of (context, database info, credentials, app check, settings, async queue, component provider), and its event manager.
package app.dispatch

import dispatch.DispatchConfig
import dispatch.DispatchFactory
import settings.FirestoreSettings

open class FirestoreClient(
    @JvmField val context: Any?,
    @JvmField val databaseInfo: DispatchConfig,
    @JvmField val credentials: Any?,
    @JvmField val appCheck: Any?,
    @JvmField val settings: FirestoreSettings?,
    @JvmField val queue: asyncutil.TaskQueue,
    @JvmField val components: DispatchFactory?,
) {
    @JvmField val eventManager = EventManager(l0_2(hl.g0_2()))
    @JvmField val connectivityTracker = remote.ConnectivityTracker { }
    @JvmField var terminated = false

    fun checkNotTerminated() {
        check(!terminated) { "The client has already been terminated" }
    }

    val syncEngine: SyncEngine get() = eventManager.syncEngine

    /** The event manager, as the snapshots-in-sync step reaches it. */
    val registry: EventManager get() = eventManager
}
