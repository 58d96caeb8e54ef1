/*
 * Ignores every session event; all instances compare equal and share hash code 0.
 */
package app.monitoring

import app.session.SessionListener

class NoOpSessionListener : SessionListener {
    override fun dispatch(sessionId: String, dismiss: Boolean) {
    }

    override fun equals(obj: Any?): Boolean = obj != null && obj is NoOpSessionListener

    override fun hashCode(): Int = 0
}
