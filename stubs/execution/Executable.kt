// Emarsys SDK stand-in: a request handler's parts as the SDK's container reads them.
package execution

import di.Provider

interface Executable {
    fun getRequestRepository(): Provider?

    fun getCompletionHandler(): Provider?

    fun getConcurrentHandlerHolder(): Provider?

    fun getClient(): Any?
}
