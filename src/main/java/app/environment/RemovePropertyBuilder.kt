/*
 * Deletes the entry with the given name from the environment's properties map. An absent name is a
 * no-op under protobuf map semantics.
 */
package app.environment

import io.heap.core.common.proto.*
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState

class RemovePropertyBuilder(
    private val name: String
) : (EnvironmentState.Builder, PageviewInfo.Builder) -> Unit {
    override fun invoke(
        environmentBuilder: EnvironmentState.Builder,
        lastPageviewInfoBuilder: PageviewInfo.Builder // Not actually used here, but needed to match the interface.
    ) {
        environmentBuilder.removeProperty(name)
    }
}
