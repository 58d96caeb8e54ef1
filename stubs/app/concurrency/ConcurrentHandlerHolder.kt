// Emarsys SDK stand-in: its handler holder under the name the in-app WebView client uses.
package app.concurrency

typealias ConcurrentHandlerHolder = threading.HandlerHolder
