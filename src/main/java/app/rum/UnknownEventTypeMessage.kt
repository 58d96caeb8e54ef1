package app.rum

/** The message logged for a RUM event meta whose type no subtype claims. */
internal class UnknownEventTypeMessage(private val type: String) : () -> String {
    override fun invoke(): String = "Unknown RUM event meta type: $type"
}
