/*
 * Supplies, on demand, log text that shows a committed custom event by building its message
 * builder.
 */
package app.tracking

import io.heap.core.common.proto.*
import io.heap.core.common.proto.TrackProtos

class CommittedEventLogger(
    private val message: TrackProtos.Message.Builder,
) : () -> String {
    override fun invoke(): String = "Committed custom event message:\n ${message.build()}"
}
