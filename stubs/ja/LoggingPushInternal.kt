// Emarsys SDK stand-in: push's logging variant (used while push is switched off): it only logs each call.
package ja

import android.content.Intent
import android.util.Log
import app.bridge2.PluginBridge
import app.payments.PaymentClient

class LoggingPushInternal : PaymentClient {
    override fun submit(bridge: PluginBridge?) = log("setNotificationEventHandler")

    override fun getClientToken(): String {
        log("getPushToken")
        return ""
    }

    override fun sendRequest(toSend: Intent?) = log("trackMessageOpen")

    override fun fetchWithCallback(key: String?, callback: CompletionListener?) = log("setPushToken")

    override fun fetch(key: String?) = log("setPushToken")

    private fun log(call: String) {
        Log.d("LoggingPushInternal", call)
    }
}
