// Stand-in for a merged library's scope over a prepared table (renamed): the members BatchCleaner reads.
package app.collections

class Scope(@JvmField val table: Table) {
    class Table(private val entries: List<Any?>) {
        var count: Int = 0
            private set

        fun prepare() {
            count = entries.size
        }
    }

    companion object {
        @JvmField
        val EMPTY = Scope(Table(emptyList()))
    }
}
