// Emarsys SDK stand-in: the handler holder under the name a merged runnable uses.
package executors

typealias HandlerHolder = threading.HandlerHolder

/** The same holder under the name the request-failure runnable reads its UI handler from. */
typealias MainThreadExecutor = threading.HandlerHolder
