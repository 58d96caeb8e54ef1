/*
 * Orders NodeInfo objects by nodeName, passing the possibly null names to
 * WebMessageHandler.compareNullable.
 */
package app.sorting

import app.tracking2.NodeInfo
import webkit.WebMessageHandler

internal class KeyComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // An argument that is not a NodeInfo makes this cast throw ClassCastException.
        val entry1NodeInfo = o1 as NodeInfo
        val entry1Key: String? = entry1NodeInfo.nodeName
        val entry2NodeInfo = o2 as NodeInfo
        val entry2Key: String? = entry2NodeInfo.nodeName
        return WebMessageHandler.compareNullable(entry1Key, entry2Key)
    }
}
