/*
 * Lazily yields a value by kind. Kind 0 gives a storage entry's instance value; any other kind
 * gives a duplicate-registration message for the SdkCode name held in source.
 */
package app.tracking

import storage.Storage

class SdkCodeLookup(
    private val kind: Int,
    private val source: Any,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 ->
          ((source as Storage.Entry)).instance.value
        else ->
           "An SdkCode with name " + (source as String) + " " + "has already been registered."
    }
}
