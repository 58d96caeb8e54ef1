// Emarsys SDK stand-in: the configuration calls (merchant id, application code), the device's hardware id and the SDK version.
package ja

import android.content.Context
import java.util.UUID

class ConfigInternal(private val state: jc.b_2) {
    @JvmField
    val sdkVersion = "3.7.0"

    /** Changes the merchant id, switching Predict on or off. */
    fun c(merchantId: String?) {
        state.merchantId = merchantId
        state.applyFeatures()
    }

    /** Changes the application code, switching Mobile Engage on or off; the contact stays. */
    fun a(applicationCode: String?, completionListener: CompletionListener?) {
        state.applicationCode = applicationCode
        state.applyFeatures()
        completionListener?.onCompleted(null)
    }

    /** The device's hardware id: made once and kept in the SDK's preferences. */
    fun b(): String {
        val preferences = state.application.getSharedPreferences("emarsys_shared_preferences", Context.MODE_PRIVATE)
        return preferences.getString("hardware_id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("hardware_id", it).apply()
        }
    }
}
