// Emarsys SDK stand-in: the dependency container under the name the response-handler setup reads, over the SDK's component container; each part is made once, in memory.
package di

import handlers.TokenResponseHandler
import inappevents.RequestManager
import repository.Repository
import response.ResponseHandlersProcessor
import service.ServiceProvider
import store.KeyValueStore
import store.ValueStore
import timing.UuidProvider

/**
 * Builds each lazy part on first read; the client-state store, hash store and request manager come
 * at construction, the manager reading the primary repository then.
 */
class DependencyContainer(@JvmField val sdk: jc.b_2) {
    val keyValueStore: Lazy<KeyValueStore> = lazy { KeyValueStore() }
    val serviceProvider: Lazy<ServiceProvider> = lazy { ServiceProvider() }
    val refreshTokenStore: Lazy<ValueStore<String>> = lazy { ValueStore<String>() }
    val eventStateStore: Lazy<ValueStore<String>> = lazy { ValueStore<String>() }
    val tokenResponseHandler: Lazy<TokenResponseHandler> =
        lazy { TokenResponseHandler("contactToken", ValueStore(), getRequestModelHelper()) }
    val primaryRepository: Lazy<Repository> = lazy { Repository() }
    val secondaryRepository: Lazy<Repository> = lazy { Repository() }
    val uuidProvider: Lazy<UuidProvider> = lazy { UuidProvider() }
    val responseHandlersProcessor: Lazy<ResponseHandlersProcessor> = lazy { ResponseHandlersProcessor() }
    val coreHandler get() = sdk.handlerHolder.coreHandler

    private val clientStateStore = ValueStore<String>()
    private val deviceInfoHashStore = ValueStore<Int>()
    private val requestManager = RequestManager(primaryRepository.value)

    fun getRequestModelHelper() = sdk.n_3
    fun getClientStateStore() = clientStateStore
    fun getDeviceInfo() = sdk.n_3
    fun getDeviceInfoHashStore() = deviceInfoHashStore
    fun getInAppPresenter() = sdk.overlayPresenter
    fun getTimestampProvider() = sdk.timestampProvider
    fun getRequestManager() = requestManager
}
