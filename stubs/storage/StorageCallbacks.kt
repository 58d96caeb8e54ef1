// Stand-in for Datadog's storage and feature-context callbacks (renamed; its data is a server's): an entry's removal, the store, the SDK context's changes and a reset.
package storage

import eviction.RemovalReason
import events.EventWriter
import telemetry.SdkContext

interface StorageItem

interface StorageHandle

interface StorageCallbacks {
    fun onRemoved(item: StorageItem, removalReason: RemovalReason, flag: Boolean)

    fun getStore(): StorageHandle?

    fun onContextChanged(datadogContext: SdkContext, writer: EventWriter)

    fun onReset()
}
