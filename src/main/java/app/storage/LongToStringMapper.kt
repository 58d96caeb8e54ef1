package app.storage

/**
 * A mapping function which replaces any [Long] with a placeholder string.
 */
val LongToStringMapper: (Long) -> String = {
    "?"
}
