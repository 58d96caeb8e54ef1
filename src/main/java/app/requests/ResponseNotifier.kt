/*
 * A Runnable that delivers one stored response to the owner's completion listener, and does
 * nothing when that listener is null.
 */
package app.requests

import listeners.ResponseListener
import response.ResponseModel

class ResponseNotifier(private val owner: BatchRequestHandler, private val requestId: String, private val response: ResponseModel): Runnable {

    override fun run() {
        (owner.completionHandler as ResponseListener?)?.onResponse(requestId, response)
    }

}
