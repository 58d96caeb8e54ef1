package app.util

import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.Value
import util.MapUtils
import java.util.Date

/** Property maps, dates and timestamps in the forms the message builders take. */

fun Map<String, *>.toPropertyMap(): Map<String, Value> = MapUtils.toProtoMap(this)

fun Map<String, *>.toStringMap(): Map<String, Value> = MapUtils.toProtoMap(this)

fun Timestamp.Builder.fromDate(date: Date): Timestamp = MapUtils.toTimestamp(this, date)

fun timestampOf(builder: Timestamp.Builder, date: Date): Timestamp = builder.fromDate(date)

fun Date.plusMillis(millis: Long): Date = Date(time + millis)

/** The entries with a non-null value, as strings, in order. */
fun Map<String, Any?>.toLinkedHashMap(): LinkedHashMap<String, String> = LinkedHashMap(MapUtils.normalize(this))

/** Random message ids. */
typealias RandomIds = util.IdGenerator
