/*
 * Runs one of four deferred actions chosen by the integer type. Each branch casts the untyped
 * target and argument to the pair it expects, so a mismatched pair fails with ClassCastException
 * only when run() executes. Type 1 waits on the task returned for an app handle and answers a
 * pending reply. Type 2 passes a JSON response into a WebView page. Any other type reports the
 * argument Throwable on a MethodChannel result.
 */
package androidx.camera.core.imagecapture

import android.webkit.WebView
import androidx.camera.core.ImageCaptureException
import com.google.android.gms.tasks.Tasks
import holders.WebViewHolder
import io.flutter.plugin.common.MethodChannel
import jsbridge.JsBridge
import firestore.FirestoreInstances
import firestore.PigeonApi
import firestore.VoidReplyResult as PendingReply
import org.json.JSONObject
import errors.PigeonErrors

class CallbackRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                TakePictureRequest.a(target as TakePictureRequest, argument as ImageCaptureException)
            }
            1 -> {
                val appHandle = target as PigeonApi.AppHandle
                val callback = argument as PendingReply
                try {
                    // Tasks.await blocks until the task finishes and rethrows its failure. It also
                    // throws if called on the main thread. The catch sends either failure as an
                    // error reply instead of a success.
                    Tasks.await(FirestoreInstances.forApp(appHandle).execute());
                    // The reply list starts with a null result before the existing values
                    val values = callback.wrapped
                    values.add(0, null)
                    callback.reply.reply(values)
                } catch (exception: Exception) {
                    PigeonErrors.sendError(callback, exception)
                }
            }
            2 -> {
                val client = target as JsBridge
                val response = argument as JSONObject
                // The !! throws NullPointerException if the bridge has no holder, while a null
                // webView only skips the evaluateJavascript call.
                val holder: WebViewHolder = client.webViewHolder!!
                (holder.webView as WebView?)?.evaluateJavascript(
                  String.format("MEIAM.handleResponse(%s);", response),
                  null
                )
            }
            else -> {
                (target as MethodChannel.Result).error(
                  "exception",
                  (argument as Throwable).message,
                  argument
                )
            }
        }
    }
}
