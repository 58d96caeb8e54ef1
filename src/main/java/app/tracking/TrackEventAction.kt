/*
 * Runs one of two actions chosen by kind. Kind 0 checks an event name; if it is valid, it
 * refreshes the session for the given date and returns the refresh result. It returns null when
 * the name is rejected or no environment is loaded. Any other kind adds a runtime bridge to a
 * query state's bridge set and returns Unit. The constructor arguments change type with kind, so
 * each one must match the branch that casts it.
 */
package app.tracking

import io.heap.core.api.plugin.contract.RuntimeBridge
import kotlin.jvm.internal.Ref
import logging.Logger2
import plugins.QueryState
import app.environment.SessionRepository
import app.state.SessionStatus
import java.io.Serializable
import java.util.Date

class TrackEventAction(
    private val kind: Int,
    private val name: Serializable,
    private val owner: Any,
    private val value: Any,
) :  () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        0 -> {
            val owner = owner as TrackingController
            val name = name as String
            if (name.isEmpty()) {
                Logger2.log(
                    6,
                    null,
                    "Event name is empty. Ignoring call to Heap.track.",
                    null
                )
                null
            } else if (name.length > 1024) {
                Logger2.log(
                    6,
                    null,
                    "Event name is too long, exceeds 1024 UTF-16 " +
                            "code units. Ignoring call to Heap.track.",
                    null
                )
                null
            } else {
                // The refresh runs before the environment check, so it still happens when the
                // event is later dropped.
                val result =
                    SessionRepository.refreshSession(
                        owner.getStateManager(),
                        true,
                        value as Date
                    )
                // The state is read again after the refresh, so the check sees what the refresh
                // left behind.
                if (SessionStatus.of(owner.getStateManager().state) == SessionStatus.NONE) {
                    Logger2.log(
                        6,
                        null,
                        "No current environment loaded. Event will not be tracked.",
                        null
                    )
                    null
                } else result
            }
        }
        else -> {
            // records whether the bridge was newly added
            (name as Ref.BooleanRef).element = (owner as QueryState).bridges.add(value as RuntimeBridge)
            // Returning Unit lets this branch fit the shared Any? result.
            Unit
        }
    }
}
