/*
 * Puts every entry of the given map into the environment's properties. Under protobuf map
 * semantics, existing keys are overwritten and other keys are kept, and the page view builder is
 * ignored.
 */
package app.environment

import io.heap.core.common.proto.*
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState

internal class PropertiesSetter(
    private val properties: LinkedHashMap<String, String>
) : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,
        lastPageviewInfoBuilder: PageviewInfo.Builder // Not actually used here, but needed to match the interface.
    ) {
        environmentBuilder.putAllProperties(properties)
    }
}
