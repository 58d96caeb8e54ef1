package app.state

import io.heap.core.Options
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState

/**
 * The SDK's state for the environment it records: the stored environment (user, identity,
 * session, event properties), the last pageview and the options in force. [Empty] stands for no
 * environment loaded or recording stopped.
 */
data class SessionStatus(
    var environment: EnvironmentState = EnvironmentState.getDefaultInstance(),
    var lastPageview: PageviewInfo = PageviewInfo.getDefaultInstance(),
    var options: Options = Options(),
    var configuredOptions: Options = Options(),
) {
    val environmentState: EnvironmentState get() = environment
    val effectiveOptions: Options get() = options
    val settings: Options get() = options
    val state: EnvironmentState get() = environment
    val pageview: PageviewInfo get() = lastPageview
    val isActive: Boolean get() = this != Empty

    /** Goes back to the options the environment was started with. */
    fun initOptions() {
        options = configuredOptions
    }

    companion object {
        @JvmField
        val Empty = SessionStatus()

        @JvmField
        val EMPTY = Empty

        @JvmField
        val NONE = Empty

        /** A snapshot of [state], which later changes don't reach. */
        fun of(state: SessionStatus): SessionStatus = state.copy()

        fun from(state: SessionStatus): SessionStatus = state.copy()
    }
}
