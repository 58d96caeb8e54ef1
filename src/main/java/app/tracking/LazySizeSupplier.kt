/*
 * Supplies a value lazily by kind. Kind 0 reads a storage entry's instance value; any other kind
 * gives a sized source's snapshot size as a Double.
 */
package app.tracking

import metrics.SizedSource
import storage.Storage

class LazySizeSupplier(
    private val kind: Int,
    private val source: Any,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 ->
          ((source as Storage.Entry)).instance.value
        else ->
          (source as SizedSource).store.snapshot().size.toDouble()
    }
}
