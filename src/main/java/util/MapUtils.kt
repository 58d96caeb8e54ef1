package util

import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.Value
import java.util.Date

/**
 * Conversions between the SDK's property maps, dates and their protocol forms.
 */
object MapUtils {
    /** Each value as a protocol Value holding its string form. */
    fun toProtoMap(properties: Map<String, *>): Map<String, Value> =
        properties.mapValues { (_, value) -> Value.newBuilder().setString(value.toString()).build() }

    /** Drops null values and keeps the others' string forms, in order. */
    fun normalize(properties: Map<String, Any?>): Map<String, String> {
        val normalized = LinkedHashMap<String, String>()
        for ((key, value) in properties) {
            if (value != null) normalized[key] = value.toString()
        }
        return normalized
    }

    fun toTimestamp(builder: Timestamp.Builder, date: Date): Timestamp = builder.fromDate(date)
}

fun Map<String, *>.toProtoMap(): Map<String, Value> = MapUtils.toProtoMap(this)

fun Timestamp.Builder.fromDate(date: Date): Timestamp = withCurrentTime(date.time)

/** The timestamp of [millis] since the epoch. */
fun Timestamp.Builder.withCurrentTime(millis: Long): Timestamp =
    setSeconds(Math.floorDiv(millis, 1000L)).setNanos((Math.floorMod(millis, 1000L) * 1_000_000L).toInt()).build()
