// Stand-in for Datadog's user info (renamed).
package g7

data class UserModel(
    /** The anonymous id, which the user-info manager sets as its user id. */
    val userId: String? = null,
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val additionalProperties: Map<String, Any?> = emptyMap()
) {
    /** The defaults (the R8 defaults-mask constructor the user-info manager calls). */
    constructor(@Suppress("UNUSED_PARAMETER") mask: Int) : this()

    val anonymousId: String?
        get() = userId

    companion object {
        @JvmField
        val RESERVED_PROPERTIES = arrayOf("anonymous_id", "id", "name", "email")

        /** Reads the stored JSON form: the reserved keys, and every other key as an additional property. */
        @JvmStatic
        fun fromJsonObject(json: com.google.gson.JsonObject): UserModel = UserModel(
            json.get("anonymous_id")?.asString,
            json.get("id")?.asString,
            json.get("name")?.asString,
            json.get("email")?.asString,
            json.entrySet().filter { it.key !in RESERVED_PROPERTIES }.associate { it.key to it.value as Any? }
        )
    }
}
