// Emarsys SDK stand-in: push keeps the token it is given and tells the event handler of each push that arrives.
package ja

import android.content.Context
import org.json.JSONObject
import registry.EventTracker

class PushInternal(private val state: jc.b_2) : app.payments.PaymentClient {
    /** The opened messages' intents, as tracked. */
    @JvmField val openedMessages = ArrayList<android.content.Intent>()

    private var eventHandler: EventTracker.Listener? = null

    /** The notification event handler. */
    fun a(eventHandler: EventTracker.Listener) {
        this.eventHandler = eventHandler
    }

    /** The push token, or null. */
    fun b(): String? = state.pushToken

    fun c(completionListener: CompletionListener?) {
        state.pushToken = null
        completionListener?.onCompleted(null)
    }

    fun d(pushToken: String, completionListener: CompletionListener?) {
        state.pushToken = pushToken
        completionListener?.onCompleted(null)
    }

    /**
     * A push arrives (what the SDK's messaging service hands on): each event of its "ems" payload's "events" array, name and payload,
     * goes to the event handler, and its "inapp" message (a campaign id and the file its HTML was downloaded to) is presented
     * by the tree's `app.core.support.InAppMessageTask`.
     * Answers whether the push was the SDK's.
     */
    fun handleMessage(context: Context, data: Map<String, String>): Boolean {
        val ems = JSONObject(data["ems"] ?: return false)
        val events = ems.optJSONArray("events")
        for (i in 0 until (events?.length() ?: 0)) {
            val event = events!!.getJSONObject(i)
            eventHandler?.onEvent(context, event.getString("name"), event.optJSONObject("payload"))
        }
        if (ems.optString("inapp").isNotEmpty()) {
            val payload = android.os.Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
            app.core.support.InAppMessageTask(android.content.Intent().putExtra("payload", payload), 1).run()
        }
        return true
    }

    /** The push facade's calls: the notification event handler, the token, a message opened, the token set with or without a listener. */
    override fun submit(bridge: app.bridge2.PluginBridge?) = a(bridge!!)

    override fun getClientToken(): String = b() ?: ""

    override fun sendRequest(toSend: android.content.Intent?) {
        if (toSend != null) openedMessages.add(toSend)
    }

    override fun fetchWithCallback(key: String?, callback: CompletionListener?) = d(key!!, callback)

    override fun fetch(key: String?) = d(key!!, null)
}
