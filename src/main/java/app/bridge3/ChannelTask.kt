/*
 * Runs one of two deferred jobs picked by kind. Kind 0 wraps a Flutter method call and its result
 * in a CallWrapper and registers it as pending on a CallQueue. Any other kind hands a
 * ScreenGraphResult, keyed by a string id, to the client's completion handler. The three slots are
 * untyped and cast per kind, so callers must fill them in the matching order.
 */
package app.bridge3

import androidx.camera.core.processing.b_2
import app.bridge2.CallWrapper
import app.callbacks.ResponseListener
import app.models.ScreenGraphResult
import app.responses.ResponseClient
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ChannelTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> handleMethodChannel(first as MethodCall, second as MethodChannel.Result, third as CallQueue)
            else -> {
                val client = first as ResponseClient
                val id = second
                val responseModel = third as ScreenGraphResult
                // When the client has no handler, the response is dropped without any error.
                val completionHandler = client.completionHandler as ResponseListener?
                if (completionHandler != null) {
                    completionHandler.onResponseAsync(id as String, responseModel)
                }
            }
        }
    }

    private fun handleMethodChannel(methodCall: MethodCall, result: MethodChannel.Result, queue: CallQueue) {
        val rc = CallWrapper(methodCall, result)
        queue.addPending(rc, b_2(1, queue, rc))
    }
}
