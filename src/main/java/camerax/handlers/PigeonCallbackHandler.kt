/*
 * Single callback object that fills several roles by casting its stored delegate to whatever type
 * the current role needs: task completion listener, host API forwarder, message channel handler
 * and channel reply receiver. As a message handler, the integer kind picks a branch that reads
 * positional arguments from the incoming message, calls into the delegate and replies with either
 * the result or an error, mostly as lists. As a reply receiver it turns error lists, or an answer
 * that is not a list, into failures for the video capture callback. Each role works only when the
 * delegate has the type that role casts to; otherwise a ClassCastException is thrown.
 */
package camerax.handlers

import android.util.Log
import android.webkit.WebView
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import app.channel.CookieManagerChannelHandler
import app.bridge.AesKeyProtoHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.y_2
import iq.CameraApiImpl
import iq.FirestoreErrorHandler
import ko.Messages
import ko.MessagesReply
import nq.FlutterError2
import com.google.firebase.components.Qualified
import pigeon.handlers.Request2
import pigeon.handlers.RemoteConfigHostApi
import xp.CameraApiException
import xp.FocusApi
import xp.PreviewApi
import xp.PreviewHostApi
import xp.VideoCaptureHandler

/**
 * Shared callback object; [kind] selects which message channel handler [onMessage] runs
 * for the given [delegate].
 */
class PigeonCallbackHandler(@JvmField val delegate: Any?, @JvmField val kind: Int) :
    OnCompleteListener<Any?>, RemoteConfigHostApi, BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?> {

    /**
     * Ignores taskResults and fixes kind to 0, so onMessage on such an instance takes the else
     * branch; the ScreenGraphResult delegate fits the onComplete role.
     */
    constructor(delegate: ScreenGraphResult, taskResults: TaskResults) : this(delegate, 0)

    /**
     * Forwards the request with the delegate cast to Qualified, so any other delegate type fails
     * with ClassCastException.
     */
    override fun handleCall(request: Request2?): Any? =
        RemoteConfigRegistrar.a(delegate as Qualified<*>, request)

    /**
     * A successful task completes the callback with Result.success(Unit); a failed one hands
     * task.exception, which is null for a canceled task, to TaskResults.deliverError.
     */
    override fun onComplete(task: Task<Any?>) {
        val callback = delegate as ScreenGraphResult
        if (task.isSuccessful) {
            callback.invoke(Result.success(Unit))
            return
        }
        TaskResults.deliverError(callback, task.exception)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Branches on kind, set at construction; any value other than 2 to 5, including the 0 from
        // the secondary constructor, reaches the Preview branch.
        when (kind) {
            2 -> {
                val api = delegate as FirestoreErrorHandler.PigeonCallbackApi
                // The success reply is a one-item list holding the zoom level as a Double; any
                // thrown error replaces the list with the result of
                // FirestoreErrorHandler.wrapError.
                var list = ArrayList<Any?>()
                try {
                    // A null cameraConfig is reported as an error reply rather than as a null
                    // result.
                    val map = (api as CameraApiImpl).cameraConfig
                        ?: throw FirestoreErrorHandler.PigeonError(
                            "GoogleMap uninitialized",
                            "getZoomLevel called prior to map initialization",
                            null
                        )
                    list.add(0, map.zoom().level.toDouble())
                } catch (e: Throwable) {
                    list = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(list)
            }
            3 -> {
                val api = delegate as Messages.HostApi
                val map = HashMap<String, Any?>()
                // Only Error and RuntimeException are caught, so a ClassCastException from a
                // malformed message and the explicit null check both become an error reply, while
                // other throwables escape.
                val error: Throwable = try {
                    val messageArg = (message as ArrayList<*>)[0] as Messages.MessagesRequestWrapper?
                        ?: throw NullPointerException("messageArg unexpectedly null.")
                    // On success the reply is left to MessagesReply, which holds both the map and
                    // the channel reply, so this branch returns without replying itself.
                    api.dispatch(messageArg, MessagesReply(map, reply))
                    return
                } catch (e: Error) {
                    e
                } catch (e: RuntimeException) {
                    e
                }
                // Failure replies here are a map with the wrapped error under the "error" key,
                // unlike the list replies of the other branches.
                map["error"] = Messages.wrapError(error)
                reply.reply(map)
            }
            4 -> {
                val api = delegate as y_2
                // The argument is cast outside the try, so a malformed message throws out of
                // onMessage and no reply is sent.
                val view = (message as List<*>)[0] as WebView
                val wrapped: List<Any?> = try {
                    api as WebViewProxyApi
                    view.reload()
                    listOf(null)
                } catch (e: Throwable) {
                    // Errors become a three-item list: code, message and details for
                    // FlutterError2, otherwise class name, toString and the cause plus stack
                    // trace; success is a list holding one null.
                    if (e is FlutterError2) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            5 -> {
                val api = delegate as FocusApi
                val args = message as List<*>
                // Both arguments are read before the try, so args[0] must be a Long and args[1] a
                // MeteringPoint or onMessage throws without replying.
                val identifier = args[0] as Long
                val point = args[1] as MeteringPoint
                val wrapped: List<Any?> = try {
                    // Registers a new FocusMeteringAction builder under the identifier supplied by
                    // the caller.
                    api.pigeonRegistrar.instanceManager.addDartCreatedInstance(
                        identifier,
                        FocusMeteringAction.Builder(point)
                    )
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                val api = delegate as PreviewApi
                val preview = (message as List<*>)[0] as Preview
                val wrapped: List<Any?> = try {
                    api as PreviewHostApi
                    // Replies with a one-item list holding the preview's resolution info; errors
                    // use the same three-item shape as the focus branch.
                    listOf(preview.resolutionInfo)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Receives the answer to an outgoing VideoCapture call; the delegate must be a
     * VideoCaptureHandler whose target gets any failure.
     */
    override fun reply(reply: Any?) {
        val callback = (delegate as VideoCaptureHandler).target
        if (reply is List<*>) {
            // A list of more than one item is treated as an error triple and sent as a
            // CameraApiException; a shorter list counts as success and nothing is sent to the
            // callback.
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                val details = reply[2] as String?
                val error = CameraApiException(code, message, details)
                CookieManagerChannelHandler.sendFailure(error, "VideoCapture", callback)
            }
        } else {
            // A reply that is not a list, including null, is reported to the callback as a
            // channel-error.
            AesKeyProtoHandler.constructException(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance'.",
                "",
                "VideoCapture",
                callback
            )
        }
    }
}
