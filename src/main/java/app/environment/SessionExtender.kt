/*
 * Sets a new extended time on the environment builder and refreshes its application info from the
 * InfoBuilder, after logging the session ID and the new time.
 */
package app.environment

import io.heap.core.common.proto.*
import app.data.InfoBuilder
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import logging.Logger
import app.state.SessionStatus
import java.util.Date

internal class SessionExtender(
    private val stateHolder: SessionStatus,
    private val extendedTime: Long,
    private val context: InfoBuilder
) : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,
        lastPageviewInfoBuilder: PageviewInfo.Builder // Not actually used here, but needed to match the interface.
    ) {
        // The logged ID is read from the held state rather than from the builder.
        Logger.log(
            6,
            null,
            "Extended session with ID: ${stateHolder.environment.sessionInfo.id} to ${Date(extendedTime)}.",
            null
        )
        // Since the log wraps this Long in Date, it is treated as milliseconds since the epoch.
        environmentBuilder.extendedTime = extendedTime
        environmentBuilder.applicationInfo = context.applicationInfo
    }
}
