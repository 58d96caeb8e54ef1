/*
 * Fills an environment builder with placeholder session and page view records. Both have fixed IDs
 * and a Date(0) (epoch) timestamp, and the builder's extendedTime is set to 0.
 */
package app.environment

import io.heap.core.common.proto.*
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import util.fromDate
import java.util.Date

internal class NoSessionInitializer : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    /**
     * The page view builder parameter is never written. The placeholder page view goes only into
     * the environment's lastPageview.
     */
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,
        lastPageviewInfoBuilder: PageviewInfo.Builder
    ) {
        val sessionInfoBuilder = SessionInfo.newBuilder()
        sessionInfoBuilder.id = "Not a real session"
        sessionInfoBuilder.startTime = Timestamp.newBuilder().fromDate(Date(0))
        environmentBuilder.sessionInfo = sessionInfoBuilder.build()

        val pageviewInfoBuilder = PageviewInfo.newBuilder()
        pageviewInfoBuilder.id = "Not a real unattributed pageview"
        pageviewInfoBuilder.timestamp = Timestamp.newBuilder().fromDate(Date(0))
        environmentBuilder.lastPageview = pageviewInfoBuilder.build()

        environmentBuilder.extendedTime = 0
    }
}
