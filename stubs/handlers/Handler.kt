// Emarsys SDK stand-in: the handler that its listeners are called on.
package handlers

typealias Handler = android.os.Handler
