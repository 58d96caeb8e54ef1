package helpers

import java.util.regex.Pattern

internal object CamelCaseRegex {
    /**
     * Matches an upper-case letter after any letter without consuming that letter, so "fooBar"
     * matches only "B".
     */
    @JvmField
    val CAMEL_CASE_PATTERN = Regex("(?<=[a-zA-Z])[A-Z]")

    init {
        // Compiles the underscore pattern once when the object is loaded; the result is not kept.
        Pattern.compile("_[a-zA-Z]")
    }
}
