// Emarsys SDK stand-in: the core handler's holder under the name the request batching uses.
package concurrency

typealias HandlerHolder = threading.HandlerHolder
