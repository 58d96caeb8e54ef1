/*
 * Holds the process-wide integration state: the lock and initialized flag that
 * IntegrationInitializer checks, and the source holder that both replay transformers are built
 * around.
 */
package app.solraren

import app.norlavo.transform.AsyncReplayPropertiesTransformer
import app.norlavo.transform.SyncReplayPropertiesTransformer
import com.braintreepayments.api.s9_2

object IntegrationState {
    val lock = s9_2(3)
    val sourceHolder = SolrarenSource.SourceHolder()
    /**
     * Read and written only inside IntegrationInitializer's block synchronized on lock.
     */
    var initialized = false
    val eventTransformer = SyncReplayPropertiesTransformer(sourceHolder)
    val propertyTransformer = AsyncReplayPropertiesTransformer(sourceHolder)

    /** Sets the integration up with [initializer], once. */
    fun register(initializer: IntegrationInitializer) = initializer.invoke()
}
