package app.record

/**
 * What the store holds for one user of one environment: its identity, the sessions with pending
 * messages, and what is still to be sent about the user.
 */
data class SessionRecord(
    val environmentId: String,
    val userId: String,
    val identity: String?,
    val sessionIds: List<String>,
    val hasUserProperties: Boolean,
    val hasIdentify: Boolean,
    val userProperties: Map<String, String>,
)
