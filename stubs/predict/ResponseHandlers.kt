// Emarsys SDK stand-ins: Predict's response handlers (its server isn't here), each with the stores it writes.
package predict

import service.ServiceProvider
import store.KeyValueStore

class KeyValueResponseHandler(@JvmField val store: KeyValueStore, @JvmField val serviceProvider: ServiceProvider)

class ServiceResponseHandler(@JvmField val store: KeyValueStore, @JvmField val serviceProvider: ServiceProvider)
