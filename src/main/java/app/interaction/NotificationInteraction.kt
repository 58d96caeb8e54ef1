package app.interaction

/**
 * A push notification the user opened: its channel, and its title and body when the capture
 * options allow them.
 */
data class NotificationInteraction(
    val channelId: String?,
    val title: String?,
    val body: String?,
) {
    /** The event properties it is tracked with. */
    fun toProperties(): Map<String, Any?> = mapOf("channel_id" to channelId, "title" to title, "body" to body)
}
