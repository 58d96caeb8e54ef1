// Emarsys SDK stand-in: the response model under the name a merged runnable uses.
package support

typealias ScreenGraphResult = response.ResponseModel
