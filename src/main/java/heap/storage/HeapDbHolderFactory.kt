/*
 * Builds a HeapDbManager, which starts its database thread and opens the database through
 * HeapDbOpener.
 */
package heap.storage

import heap.storage.ComposeNodeBuilder.HeapDbConfig

internal class HeapDbHolderFactory(private val config: HeapDbConfig) : () -> Any {
    override fun invoke(): Any {
        return HeapDbManager(HeapDbOpener(config))
    }
}
