// Stand-in for Play measurement's flag registry (renamed): reading it loads the flags.
package app.core.support

object Config {
    @JvmField
    val flags: List<String> = emptyList()
}
