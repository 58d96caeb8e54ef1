// Emarsys SDK stand-in: the response model under the name the request batching uses.
package response

typealias ResponseModel = HttpResponse
