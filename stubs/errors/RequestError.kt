// Emarsys SDK stand-in: why a request failed without a response (for instance, it expired).
package errors

class RequestError(message: String) : Exception(message)
