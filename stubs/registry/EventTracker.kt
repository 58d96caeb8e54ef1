// Emarsys SDK stand-in: the handler that the SDK tells of push events (the event's name and payload).
package registry

import android.content.Context
import org.json.JSONObject

interface EventTracker {
    fun interface Listener {
        fun onEvent(context: Context, eventName: String, payload: JSONObject?)
    }
}
