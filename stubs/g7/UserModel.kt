// Stand-in for Datadog's user info (renamed).
package g7

data class UserModel(
    val anonymousId: String? = null,
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val additionalProperties: Map<String, Any?> = emptyMap()
) {
    companion object {
        @JvmField
        val RESERVED_PROPERTIES = arrayOf("anonymous_id", "id", "name", "email")
    }
}
