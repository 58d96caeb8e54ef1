/*
 * Models meta data for a RUM event as a JSON object keyed by a "type" discriminator, with View as
 * the only concrete variant. toJsonObject writes the discriminator in the base class and
 * subclasses append their fields; Parser reads that shape back, choosing the variant from "type".
 * Expected Gson access failures become JsonParseException, while an unknown type is logged and
 * yields null.
 */
package app.rum

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import logger.InternalLogger

/**
 * Meta information about a RUM event, serialized as JSON with a "type" discriminator.
 */
sealed class RumEventMeta {

    /**
     * Must match the TYPE constant Parser switches on, or written meta cannot be read back.
     */
    abstract val type: String

    open fun toJsonObject(): JsonObject {
        val jsonObj = JsonObject()
        jsonObj.addProperty("type", type)
        return jsonObj
    }

    internal object Parser {
        /**
         * Malformed JSON already fails inside JsonParser with a Gson parse exception, and field
         * failures are rewrapped below, so callers need only catch JsonParseException.
         */
        @Throws(JsonParseException::class)
        fun parse(jsonString: String, internalLogger: InternalLogger): RumEventMeta? {
            return try {
                // A top-level value that is not an object throws IllegalStateException here.
                val jsonObj = JsonParser.parseString(jsonString).asJsonObject
                // A missing "type" gives a null element, so asString throws NullPointerException,
                // caught below.
                when (val type = jsonObj["type"].asString) {
                    // viewId and documentVersion are required; hasAccessibility defaults to false
                    // when absent. Example: {"type":"view","viewId":"v1","documentVersion":3}
                    // gives View("v1", 3, false).
                    View.TYPE -> View(
                        viewId = jsonObj["viewId"].asString,
                        documentVersion = jsonObj["documentVersion"].asLong,
                        hasAccessibility = jsonObj["hasAccessibility"]?.asBoolean ?: false
                    )

                    else -> {
                        // An unknown type is logged and returns null instead of throwing.
                        internalLogger.log(
                            InternalLogger.Level.ERROR, InternalLogger.Target.USER,
                            UnknownEventTypeMessage(type)
                        )
                        null
                    }
                }
            } catch (e: NullPointerException) {
                // Each catch covers one way a Gson accessor fails on a wrong or missing field,
                // such as NumberFormatException from asLong on a non-numeric string; the cause is
                // kept.
                throw JsonParseException("Unable to parse json into RUM event meta", e)
            } catch (e: ClassCastException) {
                throw JsonParseException("Unable to parse json into RUM event meta", e)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into RUM event meta", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into RUM event meta", e)
            } catch (e: UnsupportedOperationException) {
                throw JsonParseException("Unable to parse json into RUM event meta", e)
            }
        }
    }

    data class View(
        val viewId: String,
        val documentVersion: Long,
        val hasAccessibility: Boolean?
    ) : RumEventMeta() {
        override val type: String = TYPE
        /**
         * Builds on the base object so "type" is always written alongside these fields.
         */
        override fun toJsonObject(): JsonObject = super.toJsonObject().apply {
            addProperty("viewId", viewId)
            addProperty("documentVersion", documentVersion)
            addProperty("hasAccessibility", hasAccessibility)
        }

        companion object {
            const val TYPE = "view"
        }
    }
}
