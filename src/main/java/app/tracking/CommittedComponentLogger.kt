/*
 * Lazily builds log text for a committed component transition message, building the proto only
 * when the logger asks for the string.
 */
package app.tracking

import io.heap.core.common.proto.*
import io.heap.core.common.proto.TrackProtos

class CommittedComponentLogger(
    private val message: TrackProtos.Message.Builder,
) : () -> String {
    override fun invoke(): String = "Committed component transition event message:\n " +
            message.build().toString()
}
