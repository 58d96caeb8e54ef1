/*
 * Applies a new identity to the session state, returning early for an empty identity, a missing
 * environment or an unchanged identity. When an identity was already set, it builds a fresh
 * environment that keeps only the session ID, the application info and, when options exist, the
 * properties; it then sets the identity and starts a session. Otherwise it creates an environment
 * for the identity and initializes a session.
 */
package app.environment

import io.heap.core.common.proto.*
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import logging.Logger
import app.state.SessionStatus
import app.state.RefreshResult
import java.util.Date

internal class SetIdentityAction(
    private val identity: String,
    private val date: Date,
    private val repository: SessionRepository
) : (SessionStatus) -> RefreshResult {

    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()

        if (identity.isEmpty()) {
            Logger.log(6, null, "Invalid identity string. SDK will not set identity.", null)

            return result
        }

        if (state == SessionStatus.Empty) {
            Logger.log(6, null, "No current environment loaded. SDK will not set identity.", null)

            return result
        }

        if (state.environment.identity == identity) {
            return result  // Nothing to do; we already have this identity.
        }

        // hasIdentity alone is not enough: an identity that is present but empty falls through to
        // the new-environment path below.
        if (state.environment.hasIdentity() && state.environment.identity.isNotEmpty()) {
            // An identity is already set: rebuild the environment for the new identity.
            val sessionId = state.environment.sessionId
            val properties = state.environment.propertiesMap.toMutableMap()
            val appInfo = state.environment.applicationInfo

            // initOptions runs before the options check below, so that check sees its outcome.
            state.initOptions()

            val environmentBuilder = EnvironmentState.newBuilder()
            environmentBuilder.sessionId = sessionId
            environmentBuilder.applicationInfo = appInfo
            if (!state.options.isEmpty) {
                // Properties are only kept when options are set.
                environmentBuilder.putAllProperties(properties)
            }
            state.environment = environmentBuilder.build()
            SessionRepository.setIdentity(state, result, identity)  // Set the new identity.
            SessionRepository.startSession(state, result, date, repository.infoBuilder, false)

            return result
        }

        // Set up a new environment
        SessionRepository.createEnvironment(state, result, identity)
        repository.initializeSession(state, result, date, true, false)

        return result
    }


}
