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

    @JvmField
    val a: List<String> = entries
}

/** The same supplier and registry under the R8 names the merged suppliers use. */
typealias l0_2 = FlagValueSupplier

typealias y0_2 = FlagRegistry

interface FlagSupplier {
    fun get(): Any
}
