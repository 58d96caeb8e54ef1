// Stand-in for an unidentified library's list-update task (renamed): hands updated data to its owner under a key.
package sync

class ListUpdateTask(@JvmField val owner: Owner, @JvmField val constant: Any?) {
    fun interface Owner {
        fun subscribe(key: Any?, data: List<Any?>)
    }
}
