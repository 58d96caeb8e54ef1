/*
 * Decides whether a web-view JSON message is consumed. Types 6, 100 and 101 whose "data" object
 * holds a "hrchy" string go to trackInteraction along with any "text". Only 100 and 101 return
 * true. Other types, missing fields and thrown errors return false.
 */
package com.solraren.android.api.csq

import com.solraren.android.core.utils.getIntOrNull
import com.solraren.android.core.utils.getJSONObjectOrNull
import com.solraren.android.core.utils.getStringOrNull
import com.solraren.android.core.utils.oneOf
import org.json.JSONObject

class PaWebViewEventProcessor(private val csqWebViewApi: CsqWebViewApi) {
    fun attemptToConsumePaEvent(obj: JSONObject): Boolean {
        // Any throwable is swallowed and the event is reported as not consumed
        runUnsafe {
            val type = obj.getIntOrNull(JSON_KEY_TYPE)
            if (type == null || !type.oneOf(6, 101, 100)) {
                return@runUnsafe
            }

            val data = obj.getJSONObjectOrNull(JSON_KEY_DATA)
            val hierarchy = data?.getStringOrNull(JSON_KEY_HIERARCHY)
            val text = data?.getStringOrNull(JSON_KEY_TEXT)

            if (hierarchy == null) {
                return@runUnsafe
            }

            csqWebViewApi.trackInteraction(eventType = type, hierarchy = hierarchy, text = text)
            // Type 6 is tracked but not consumed
            return when (type) {
                6 -> false
                100, 101 -> true
                else -> false
            }
        }
        // Reached after an early return@runUnsafe or a swallowed throwable.
        return false
    }

    companion object {
        private const val JSON_KEY_TYPE = "type"
        private const val JSON_KEY_DATA = "data"
        private const val JSON_KEY_HIERARCHY = "hrchy"
        private const val JSON_KEY_TEXT = "text"
    }
}
