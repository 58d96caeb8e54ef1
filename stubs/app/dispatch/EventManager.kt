// Stand-in for Cloud Firestore's event manager, sync engine and remote store (renamed; Firestore's work is a server's): which query listeners listen to which query, the online state, the queries listened to locally and over the watch stream.
package app.dispatch

import snapshots.ViewSnapshot

/** A query of the client's: a collection path; its target is what the watch stream listens to. */
data class CoreQuery(@JvmField val path: String) {
    fun toTarget(): String = path
}

class EventManager(@JvmField val syncEngine: SyncEngine) {
    @JvmField val queryListenerStates = HashMap<CoreQuery, QueryListenerState>()
    @JvmField var onlineState = f0_2.UNKNOWN
    /** The snapshots-in-sync listeners. */
    @JvmField val listeners = java.util.concurrent.CopyOnWriteArraySet<com.google.firebase.firestore.EventListener<Void>>()

    /** Every listener hears its query's last snapshot when the online state lets it raise one. */
    fun refreshOnlineState() {
        for (state in queryListenerStates.values) {
            val snapshot = state.configHolder ?: continue
            for (listener in state.listeners) {
                listener.lastOnlineState = onlineState
                if (!listener.hasRaisedEvent && listener.shouldRaiseEvent(snapshot, onlineState)) {
                    listener.raiseEvent(snapshot)
                }
            }
        }
    }

    enum class ListenerSetupAction {
        INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION,
        INITIALIZE_LOCAL_LISTEN_ONLY,
        REQUIRE_WATCH_CONNECTION_ONLY,
        NO_ACTION_REQUIRED,
    }

    /** A query's listeners and its last snapshot. */
    class QueryListenerState {
        @JvmField val listeners = ArrayList<QueryListener>()
        @JvmField var configHolder: ViewSnapshot? = null
    }
}

/** One listener of a query: whether it needs the watch stream, and the snapshots it raises. */
class QueryListener(@JvmField val query: CoreQuery, private val watch: Boolean, private val listener: (ViewSnapshot) -> Unit) {
    @JvmField var lastOnlineState = f0_2.UNKNOWN
    @JvmField var config: ViewSnapshot? = null
    @JvmField var hasRaisedEvent = false

    fun requiresWatchConnection(): Boolean = watch

    /** A snapshot from the server is raised at once; one from the cache only once the client is offline. */
    fun shouldRaiseEvent(snapshot: ViewSnapshot, onlineState: f0_2): Boolean = !snapshot.isFromCache || onlineState == f0_2.OFFLINE

    fun raiseEvent(snapshot: ViewSnapshot) {
        hasRaisedEvent = true
        listener(snapshot)
    }

    /** A cached snapshot that waits for the online state to settle. */
    fun matchesOnlineState(snapshot: ViewSnapshot): Boolean = snapshot.isFromCache && lastOnlineState == f0_2.UNKNOWN
}

open class SyncEngine(@JvmField val remoteStore: RemoteStore) {
    /** The queries listened to, with whether they also listen over the watch stream. */
    @JvmField val queryViews = HashMap<CoreQuery, Boolean>()
    @JvmField val viewChanges = ArrayList<Any>()
    @JvmField val traces = ArrayList<String>()

    fun setListenActive(query: CoreQuery, watch: Boolean) {
        queryViews[query] = watch
    }

    fun beginTrace(name: String) {
        traces.add(name)
    }

    /** The client's local store. */
    @JvmField val store = local.ValueHolder()

    /** Raises the changes a local write (a loaded bundle's documents) made. */
    fun emitChanges(changes: Any, remoteEvent: Any?) {
        viewChanges.add(changes)
    }
}

/** The watch stream's targets, each with the id it is listened to under. */
open class RemoteStore {
    @JvmField val targets = LinkedHashMap<String, Int>()

    fun listen(target: String): Int = targets.getOrPut(target) { targets.size + 1 }
}
