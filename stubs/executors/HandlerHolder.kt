// Emarsys SDK stand-in: the handler holder under the name a merged runnable uses.
package executors

typealias HandlerHolder = threading.HandlerHolder
