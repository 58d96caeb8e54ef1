/*
 * Holds a regex match mapper that prefixes the matched text with an underscore.
 */
package helpers

internal object UnderscorePrefixer {

    val PREFIX_MAPPER: (MatchResult) -> String = { "_${it.value}" }
}
