package app.util

import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.Value
import util.MapUtils
import util.fromDate
import java.util.Date

/**
 * Event property handling: values are kept as strings of at most [MAX_LENGTH] characters, keys
 * likewise; anything else is dropped.
 */
object ProtoUtils {
    const val MAX_LENGTH = 1024

    fun toTimestamp(builder: Timestamp.Builder, date: Date): Timestamp = builder.fromDate(date)

    fun toProtoProperties(properties: Map<String, *>): Map<String, Value> = MapUtils.toProtoMap(properties)

    /** Keeps the properties whose key is non-empty and whose value is a string, number or boolean, cut to the maximum length. */
    fun sanitizeProperties(properties: Map<String, Any?>): Map<String, Any> {
        val sanitized = LinkedHashMap<String, Any>()
        for ((key, value) in properties) {
            if (key.isEmpty() || key.length > MAX_LENGTH) continue
            when (value) {
                is String -> sanitized[key] = truncate(value).first
                is Number, is Boolean -> sanitized[key] = value.toString()
                else -> continue
            }
        }
        return sanitized
    }

    /** [value] cut to the maximum length, and whether it was cut. */
    fun truncate(value: String): Pair<String, Boolean> =
        if (value.length > MAX_LENGTH) value.substring(0, MAX_LENGTH) to true else value to false
}
