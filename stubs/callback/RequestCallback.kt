// Stand-in for the Emarsys SDK's completion listener (renamed): gets the response or the failure.
package callback

import response.HttpResponse

fun interface RequestCallback {
    fun onCompleted(response: HttpResponse?, error: Exception?)
}
