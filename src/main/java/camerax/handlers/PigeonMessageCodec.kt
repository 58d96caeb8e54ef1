/*
 * Message codec that adds one custom type tag for RemoteConfigPigeonSettings on top of the
 * standard codec, writing the tag byte followed by the object's list form and reading it back.
 */
package camerax.handlers

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class PigeonMessageCodec() : StandardMessageCodec() {
    public final override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // (-127).toByte() and the 129 written below are the same byte, so reads and writes agree;
        // a payload that is not a list decodes to null.
        if (type == (-127).toByte()) {
            val list = readValue(buffer) as? List<*>
            var options: RemoteConfigPigeonSettings? = null
            if (list != null) {
                val fetchTimeoutSeconds = list[0] as Long
                val minimumFetchIntervalSeconds = list[1] as Long
                options = RemoteConfigPigeonSettings(fetchTimeoutSeconds, minimumFetchIntervalSeconds)
            }
            return options
        }
        return super.readValueOfType(type, buffer)
    }

    public final override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is RemoteConfigPigeonSettings) {
            stream.write(129)
            writeValue(stream, value.toList())
        } else {
            super.writeValue(stream, value)
        }
    }
}
