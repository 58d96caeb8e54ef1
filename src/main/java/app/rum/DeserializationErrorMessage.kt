/*
 * Supplies the fixed log text for failed RUM event meta deserialization.
 */
package app.rum

internal object DeserializationErrorMessage : () -> String {
    override fun invoke(): String = "Failed to deserialize RUM event meta"
}
