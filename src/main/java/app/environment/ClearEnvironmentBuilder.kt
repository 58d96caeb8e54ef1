package app.environment

import io.heap.core.common.proto.*
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState

class ClearEnvironmentBuilder : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,
        lastPageviewInfoBuilder: PageviewInfo.Builder // Not actually used here, but needed to match the interface.
    ) {
        // Only environment properties are cleared. Identity, session and the pageview stay as they
        // are.
        environmentBuilder.clearProperties()
    }
}
