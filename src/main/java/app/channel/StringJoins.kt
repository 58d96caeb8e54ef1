package app.channel

/** The "Missing required properties:" joiner the merged JSON readers call: the prefix, then the names. */
object StringJoins {
    @JvmStatic
    fun prepend(names: StringBuilder, prefix: String): String = prefix + names
}
