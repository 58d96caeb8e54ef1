package app.channel

/** The string concatenation the merged enum parsers build their messages with. */
object Texts {
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + value
}
