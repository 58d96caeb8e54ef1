// Stand-ins for Play measurement's flag supplier and flag registry under further renamed names.
package app.core.support

interface FlagValueSupplier {
    fun zza(): Any
}

object FlagRegistry {
    @JvmField
    val entries: List<String> = emptyList()

    @JvmField
    val flags: List<String> = entries
}

interface FlagSupplier {
    fun get(): Any
}
