// Stand-in for Play measurement's flag registry under another renamed name.
package measurement

object FlagDefinitions {
    @JvmField
    val all: List<String> = emptyList()
}
