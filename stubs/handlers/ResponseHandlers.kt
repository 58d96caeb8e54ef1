// Emarsys SDK stand-ins: the handlers of its server's responses (the server isn't here), each with what it is made from.
package handlers

import inappevents.InAppController
import inappevents.RequestManager
import repository.Repository
import store.ValueStore
import timestamp.TimestampProvider

/**
 * Unlike the SDK's response handlers, which decide on and handle responses, these only hold what
 * they're made from.
 */
class TokenResponseHandler(@JvmField val tokenKey: String, @JvmField val store: ValueStore<String>, @JvmField val requestModelHelper: Any?)

class ClientStateResponseHandler(@JvmField val store: ValueStore<String>, @JvmField val requestModelHelper: Any?)

class DeviceInfoResponseHandler(@JvmField val deviceInfo: Any?, @JvmField val hashStore: ValueStore<Int>)

class InAppResponseHandler {
    @JvmField var presenter: Any? = null
}

class CleanUpResponseHandler(@JvmField val primary: Repository, @JvmField val secondary: Repository, @JvmField val requestModelHelper: Any?)

class PruneResponseHandler(@JvmField val primary: Repository, @JvmField val secondary: Repository, @JvmField val requestModelHelper: Any?)

class EventStateResponseHandler(
    @JvmField val controller: InAppController,
    @JvmField val repository: Repository,
    @JvmField val timestampProvider: TimestampProvider,
    @JvmField val requestManager: RequestManager,
    @JvmField val coreHandler: Any?,
)

class StoreResponseHandler(@JvmField val store: ValueStore<String>, @JvmField val requestModelHelper: Any?)
