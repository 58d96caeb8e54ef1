package app.tracking

/**
 * Parsing of the WebView hierarchy strings: "@tag;#id;.class;[attr=value];|@tag;…|", innermost
 * element last.
 */
object HierarchyPatterns {
    /** Each `[name=value];` attribute segment. */
    val attributes = Regex("\\[([^=\\]]+)=([^\\]]*)\\];")
}

/** Text helpers for the hierarchy strings. */
object HierarchyText {
    /** [middle] with [prefix] put before it when it starts with [suffix], so a split on "|@" also cuts off the first element's '@'. */
    fun c(suffix: Char, prefix: String, middle: String): String = if (middle.startsWith(suffix)) prefix + middle else middle
}
