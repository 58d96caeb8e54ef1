package app.session

/** The ids that tie a session of this SDK to the replay SDK's: environment, user and session. */
data class GoldenTriplet(val environmentId: String, val userId: String, val sessionId: String)
