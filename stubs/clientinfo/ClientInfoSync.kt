// Emarsys SDK stand-in (renamed): what syncing the client info reads: the stored value, the current one, and the client service.
package clientinfo

import client.ClientServiceInternal

class ClientInfoSync(
    @JvmField val storedValue: Storage,
    @JvmField val currentValueProvider: ValueProvider,
    @JvmField val clientService: ClientServiceInternal,
) {
    interface Storage {
        fun get(): String?
    }

    fun interface ValueProvider {
        fun currentValue(): String?
    }
}
