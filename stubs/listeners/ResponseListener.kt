// Emarsys SDK stand-in: told how a request ended, by its id.
package listeners

import response.ResponseModel

interface ResponseListener {
    fun onFailure(id: String, cause: Exception)

    fun onResponse(id: String, responseModel: ResponseModel)

    fun onResponseAsync(id: String, responseModel: ResponseModel)
}
