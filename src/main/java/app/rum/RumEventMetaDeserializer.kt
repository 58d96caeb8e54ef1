/*
 * Turns stored bytes into RumEventMeta by decoding them as UTF-8 and delegating to
 * RumEventMeta.Parser, converting parse failures into a logged null.
 */
package app.rum

import com.google.gson.JsonParseException
import logger.InternalLogger
import serializer.Deserializer

internal class RumEventMetaDeserializer(private val internalLogger: InternalLogger) :
    Deserializer<ByteArray, RumEventMeta?> {

    override fun deserialize(model: ByteArray): RumEventMeta? {
        // Empty input yields null without logging.
        if (model.isEmpty()) {
            return null
        }
        try {
            return RumEventMeta.Parser.parse(String(model, Charsets.UTF_8), internalLogger)
        } catch (t: JsonParseException) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                InternalLogger.Target.USER,
                DeserializationErrorMessage,
                t
            )
            return null
        }
    }
}
