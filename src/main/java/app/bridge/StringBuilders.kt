package app.bridge

/** The outlined string-building helper the merged classes call. */
object StringBuilders {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, text: String, end: Char): String =
        builder.append(text).append(end).toString()
}
