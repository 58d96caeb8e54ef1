/*
 * Runs one of two actions, picked by kind. Kind 0 resolves a pending bridge request: sessionId is
 * the request id, argument an optional error message and result the success value; the registry
 * entry is removed, its timer cancelled and its continuation resumed. Any other kind extends a
 * session through the TrackingController's state manager, dispatches a session start or an event
 * for the update, and logs whether the resulting state's session matches the requested id.
 */
package app.belnetia

import app.environment.IdentityMatchAction
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import logging.Logger2
import app.state.SessionStatus as StateSnapshot
import app.tracking.TrackingController
import app.tracking.dispatchEvent
import app.tracking.dispatchSessionStart
import io.heap.core.common.proto.*
import java.util.Date
import kotlin.coroutines.Continuation

class ResumeOrExtendSession(
    private val receiver: Any?,
    private val sessionId: String,
    private val argument: Any?,
    private val result: Any?,
    private val kind: Int
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val registry = receiver as BridgeTimeoutRegistry
                val errorMessage = argument as String?
                val outcome = if (errorMessage != null) {
                    // A non-null message makes the outcome a failure, whatever result holds.
                    Result.failure<Any?>(Throwable(errorMessage))
                } else {
                    Result.success(result)
                }
                val requestId = sessionId
                // Both this path and the timeout handler remove the entry before resuming, so
                // whichever runs second finds nothing and resumes nothing.
                val pendingCallback = registry.pendingCallbacks.remove(requestId)
                if (pendingCallback != null) {
                    pendingCallback.timer.cancel()
                    (pendingCallback.callback.delegate as Continuation<Any?>).resumeWith(outcome)
                }

                return Unit
            }
            else -> {
                val controller = receiver as TrackingController
                val stateManager = controller.stateManager

                // Here argument and result are Dates. date2 is the time passed to both dispatch
                // calls, and IdentityMatchAction receives it alongside date.
                val date = argument as Date
                val date2 = result as Date
                val sessionId = this.sessionId
                val update = stateManager.applyUpdate(IdentityMatchAction(sessionId, date2, stateManager, date))
                val snapshot = update.state

                // An update that starts a new session is announced with a session start; otherwise
                // it is reported as an ordinary event.
                if (update.outcome.isNewSession()) {
                    controller.dispatchSessionStart(update, date2, null)
                } else {
                    controller.dispatchEvent(
                            update,
                            date2,
                            null,
                            null
                    )
                }

                // An EMPTY snapshot skips both log messages.
                if (snapshot != StateSnapshot.EMPTY) {
                    val environmentState: EnvironmentState = snapshot.environmentState
                    val sessionId2 = environmentState.p().j()
                    // Matching ids mean the extension landed on the current session.
                    if (sessionId2 == sessionId) {
                        val date3 = Date(environmentState.w())
                        // This is the gap from date2 to the extended time in minutes; for example,
                        // w() 1,800,000 ms after date2 gives 30.0.
                        val millis = environmentState.w() - date2.time
                        val minutes = millis / 60000.0
                        Logger2.log(
                                6,
                                null,
                                "extendSession: Session " + sessionId + " extended to " + date3 + ", " + minutes + " minutes from now.",
                                null
                        )
                    } else {
                        Logger2.log(
                                6,
                                null,
                                "extendSession: Session " + sessionId + " was not extended because the id did not match current session " + sessionId2 + '.',
                                null
                        )
                    }
                }
                return Unit
            }
        }
    }
}
