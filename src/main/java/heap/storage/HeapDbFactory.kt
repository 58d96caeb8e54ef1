/*
 * Builds the ComposeNodeBuilder from the config, forcing config.heapDbManagerLazy so the manager
 * exists, and registers the new instance with ErrorReporter before returning it.
 */
package heap.storage

import heap.storage.ComposeNodeBuilder.HeapDbConfig
import errors.ErrorReporter

internal class HeapDbFactory(
    private val config: HeapDbConfig,
) : () -> Any {
    override fun invoke(): Any {
        val heapDb = ComposeNodeBuilder(
            context = config.applicationContext,
            diagnostics = config.diagnostics.internalOrNoop(),
            heapDbManager = config.heapDbManagerLazy.value,
        )

        ErrorReporter.registerListener(heapDb)

        return heapDb
    }
}
