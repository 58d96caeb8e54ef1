// Stand-in for Play measurement's flag registry (renamed): reading it loads the flags.
package support

object ConfigHolder {
    @JvmField
    val flags: List<String> = emptyList()
}
