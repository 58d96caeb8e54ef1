/*
 * Forwards each session event to the first two listeners of a held array, and exposes that array
 * as given.
 */
package app.monitoring

import app.provider.ListenerHolder
import app.session.SessionListener

class ListenerPair(@JvmField val listeners: Any) : SessionListener, ListenerHolder {
    override fun dispatch(sessionId: String, dismiss: Boolean) {
        val listeners = this.listeners as Array<SessionListener>
        // Only indexes 0 and 1 are visited, so the array must hold at least two listeners or
        // indexing throws.
        for (i in 0..1) {
            listeners[i].dispatch(sessionId, dismiss)
        }
    }

    override fun getListeners(): Any = listeners
}
