/*
 * Gives the environment builder a newly generated device ID and drops its session info. The page
 * view builder is left untouched.
 */
package app.environment

import io.heap.core.common.proto.*
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import util.IdGenerator

internal class ClearedDeviceIdInitializer : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,
        lastPageviewInfoBuilder: PageviewInfo.Builder  // Not actually used here, but needed to match the interface.
    ) {
        environmentBuilder.deviceId = IdGenerator.generateId()
        // No session info from before the new ID remains on the builder.
        environmentBuilder.clearSessionInfo()
    }
}
