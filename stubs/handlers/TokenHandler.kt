// Stand-in for Firebase Cloud Messaging's new-token delivery (renamed): each listener (the app's messaging service) hears a token that was fetched.
package handlers

import java.util.concurrent.CopyOnWriteArrayList

object TokenHandler {
    @JvmField val listeners = CopyOnWriteArrayList<(String) -> Unit>()

    @JvmStatic
    fun handle(token: String?) {
        if (token != null) {
            listeners.forEach { it(token) }
        }
    }
}
