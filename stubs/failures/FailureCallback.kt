// Emarsys SDK stand-in: the completion listener that hears a request's failure, under the name a merged runnable uses.
package failures

typealias FailureCallback = listeners.ResponseListener
