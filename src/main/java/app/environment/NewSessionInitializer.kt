/*
 * Fills an environment builder for a new session at one date. It creates a page view and a
 * session, each with its own generated ID and that date as its timestamp, and copies in the
 * application info from the given InfoBuilder.
 */
package app.environment

import io.heap.core.common.proto.*
import com.google.protobuf.Timestamp
import app.data.InfoBuilder
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import util.IdGenerator
import util.fromDate
import java.util.Date

internal class NewSessionInitializer(
    private val date: Date,
    private val context: InfoBuilder
) : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,
        lastPageviewInfoBuilder: PageviewInfo.Builder
    ) {
        val pageviewInfoBuilder = PageviewInfo.newBuilder()
        val generatedPageviewId = IdGenerator.generateId()
        pageviewInfoBuilder.id = generatedPageviewId
        pageviewInfoBuilder.timestamp = Timestamp.newBuilder().fromDate(date)
        val pageviewInfo = pageviewInfoBuilder.build()

        val sessionInfoBuilder = SessionInfo.newBuilder()
        sessionInfoBuilder.id = IdGenerator.generateId()
        sessionInfoBuilder.startTime = Timestamp.newBuilder().fromDate(date)
        environmentBuilder.sessionInfo = sessionInfoBuilder.build()
        environmentBuilder.applicationInfo = context.applicationInfo
        // The page view is built once and used twice: it is stored as the environment's last page
        // view and merged into the caller's builder. mergeFrom overlays the fields that are set
        // and does not clear what the builder already holds.
        environmentBuilder.lastPageview = pageviewInfo
        lastPageviewInfoBuilder.mergeFrom(pageviewInfo)
    }
}
