// Emarsys SDK stand-in: the response listener under the name a merged runnable uses.
package responses

typealias ResponseListener = listeners.ResponseListener
