package com.solraren.android.core.communication.norlavo

/**
 * This enum class defines the different types of masking that can be applied to sensitive information.
 *
 * It provides two types:
 * 1. [DEFAULT]: Masks non-whitespace characters using a wildcard symbol ('*'), leaving whitespace unchanged.
 * 2. [PASSWORD]: Masks all characters, including whitespace, using a bullet point symbol ('•').
 *
 * The masking behavior is controlled by the [shouldReplaceWhitespaces] property, which determines
 * whether whitespace characters (' ', '\n', '\r', '\t') are masked or preserved.
 */
internal enum class MaskingType(
    val character: Char,
    val shouldReplaceWhitespaces: Boolean,
) {
    DEFAULT('*', false),
    PASSWORD('•', true),
    ;

    /**
     * Masks the input string according to the current masking type.
     *
     * For [DEFAULT], all characters are replaced with [character] except whitespace characters,
     * which are preserved as-is.
     *
     * For [PASSWORD], all characters, including whitespace, are replaced with [character].
     *
     * @param source The string to be masked.
     * @return A masked version of the input string.
     */
    fun mask(source: String): String = buildList(source.length) {
        // This iterates UTF-16 chars, so the output length always equals the input length and an
        // empty source gives an empty string. A surrogate pair becomes two mask characters.
        source.forEach {
            // Only these four count as whitespace. With DEFAULT, "ab c" becomes "** *", while any
            // other blank, such as a non-breaking space, is masked.
            when (it) {
                ' ', '\n', '\r', '\t' -> if (shouldReplaceWhitespaces) {
                    add(character)
                } else {
                    add(it)
                }

                else -> add(character)
            }
        }
    }.joinToString("")
}
