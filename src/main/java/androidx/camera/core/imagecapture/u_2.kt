/*
 * Bridges several asynchronous callback styles (future transforms, completer attachment, task
 * completion and Flutter message channels) into one class, so one object can serve whichever role
 * it is registered for. Each instance holds an integer type and a target object; the methods that
 * branch on the type cast the target to what that branch needs and delegate to it. Incoming
 * channel messages are decoded from a list, acted on, and answered with a one-element result list
 * or a three-element error list. Replies coming back from the other side are turned into success
 * or failure calls on a stored callback.
 */
package androidx.camera.core.imagecapture

import android.net.http.SslCertificate
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.camera.camera2.pipe.core.h_2
import androidx.camera.core.CameraInfo
import androidx.camera.core.UseCase
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.camera.lifecycle.ProcessCameraProvider
import app.bridge.AesKeyProtoHandler
import app.channel.CookieManagerChannelHandler
import camerax.CameraApiException
import camerax.CameraInfoHost
import camerax.CameraInfoHostApi
import camerax.LiveDataHost
import camerax.LiveDataType
import camerax.ProcessCameraHost
import camerax.ProcessCameraHostApi
import camerax.ResultWrapper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.tasks.CompleterSource
import continuation.TaskContinuation
import futures.ResultFuture
import handlers.CameraXHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.a_2
import firestore.FirestoreListener
import webview.FlutterError2
import webview.WebViewHost
import webview.WebViewSettingsHost

@Suppress("UNCHECKED_CAST")
class u_2(target: Any?, type: Int) : CompleterSource.Resolver<Any?>, AsyncFunction<Any?, Any?>,
    BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, OnCompleteListener<Any?> {
    /**
     * Read only by attachCompleter, onMessage and reply; apply and onComplete act the same for
     * every type.
     */
    @JvmField
    val a: Int = type

    /**
     * Its expected class depends on the type, and a mismatched pair fails with ClassCastException
     * only when the branch runs.
     */
    @JvmField
    val b_4: Any? = target

    /**
     * Keeps only the continuation as target, under type 12, which onComplete needs.
     */
    constructor(listener: FirestoreListener, continuation: TaskContinuation) : this(continuation, 12)

    /**
     * The target must be a ResultFuture and the input a CameraCapturePipeline; both go to
     * VirtualCameraControl.c, whose future is the result.
     */
    override fun apply(x: Any?): ResultFuture<Any?> =
        VirtualCameraControl.c(b_4 as ResultFuture<Any?>, x as CameraCapturePipeline)

    override fun attachCompleter(completer: CompleterSource.Completer<Any?>): Any? {
        // Type 0 attaches to a RequestWithCallback; every other type treats the target as a
        // LiveDataObservable. The returned value is whatever the delegate returns.
        when (a) {
        0 -> {
        return RequestWithCallback.a(b_4 as RequestWithCallback, completer)        }        else -> {
        return LiveDataObservable.c(b_4 as LiveDataObservable<*>, completer)        }}
    }

    override fun onComplete(task: Task<Any?>) {
        FirestoreListener.handleCompletion(task, b_4 as TaskContinuation)
    }

    /**
     * Each branch reads its arguments from the message list before the try block, so a bad
     * argument cast throws out of this method with no reply sent.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (a) {
        4 -> {
        val handler: a_2 = b_4 as a_2
        val wrapped: List<Any?> = try {
          // Clears the handler's members b, c, d and f; success is answered as [null].
          handler.b.clear()
          handler.c.clear()
          handler.d.clear()
          handler.f.clear()
          listOf(null)
        } catch (exception: Throwable) {
// Errors are answered as three elements: the exception's own code, message and details.
if (exception is FlutterError2) {
listOf(exception.code, exception.errorMessage, exception.details)
} else {
// Any other throwable is answered as [simple class name, toString(), a string built by
// concatWithError from the cause and the stack trace].
listOf(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
}
        }
        reply.reply(wrapped)
        }
        5 -> {
        val handler: io.flutter.plugins.webviewflutter.q_2 = b_4 as io.flutter.plugins.webviewflutter.q_2
        val args: List<Any?> = message as List<Any?>
        val identifierArg    : SslCertificate.DName    = args[0] as SslCertificate.DName
        val wrapped: List<Any?> = try {
          // The cast checks the API implementation before the value is read.
          handler as WebViewHost
          // Replies with the certificate name's common-name field, e.g. [cName].
          listOf(identifierArg.cName)
        } catch (exception: Throwable) {
if (exception is FlutterError2) {
listOf(exception.code, exception.errorMessage, exception.details)
} else {
listOf(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
}
        }
        reply.reply(wrapped)
        }
        6 -> {
        val handler: io.flutter.plugins.webviewflutter.v = b_4 as io.flutter.plugins.webviewflutter.v
        val args: List<Any?> = message as List<Any?>
        val identifierArg    : WebSettings    = args[0] as WebSettings
       val areaArg: Boolean = args[1] as Boolean
        val wrapped: List<Any?> = try {
          handler as WebViewSettingsHost
          // The second element sets zoom support: [settings, true] enables it and replies [null].
          identifierArg.setSupportZoom(areaArg) 
listOf(null)
        } catch (exception: Throwable) {
if (exception is FlutterError2) {
listOf(exception.code, exception.errorMessage, exception.details)
} else {
listOf(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
}
        }
        reply.reply(wrapped)
        }
        7 -> {
        val handler: io.flutter.plugins.webviewflutter.y_2 = b_4 as io.flutter.plugins.webviewflutter.y_2
        val args: List<Any?> = message as List<Any?>
        val identifierArg    : WebView    = args[0] as WebView
        val jsObjectNameArg    : String    = args[1] as String
        val wrapped: List<Any?> = try {
          handler as WebViewProxyApi
          // Removes the interface registered under the given name from that WebView.
          identifierArg.removeJavascriptInterface(jsObjectNameArg) 
listOf(null)
        } catch (exception: Throwable) {
if (exception is FlutterError2) {
listOf(exception.code, exception.errorMessage, exception.details)
} else {
listOf(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
}
        }
        reply.reply(wrapped)
        }
        8 -> {
        val handler: CameraInfoHost = b_4 as CameraInfoHost
        val args: List<Any?> = message as List<Any?>
        val identifierArg    : CameraInfo    = args[0] as CameraInfo
        val wrapped: List<Any?> = try {
          handler as CameraInfoHostApi
          // Pairs the camera's zoom-state LiveData with the ZOOM_STATE tag, so the receiver can
          // tell which kind of data it wraps.
          listOf(LiveDataHost.LiveDataWrapper(identifierArg.zoomState, LiveDataType.ZOOM_STATE))
        } catch (exception: Throwable) {
// These camera branches encode CameraApiException the way the web view branches encode
// FlutterError2.
if (exception is CameraApiException) {
listOf(exception.code, exception.errorMessage, exception.details)
} else {
listOf(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
}
        }
        reply.reply(wrapped)
        }
        else -> {
        // Taken by every type not matched above, including 12.
        val handler: ProcessCameraHost = b_4 as ProcessCameraHost
        val args: List<Any?> = message as List<Any?>
        val identifierArg    : ProcessCameraProvider    = args[0] as ProcessCameraProvider
        val useCaseArg    : UseCase    = args[1] as UseCase
        val wrapped: List<Any?> = try {
          handler as ProcessCameraHostApi
          // Replies [true] or [false] depending on whether the provider has the use case bound.
          listOf(identifierArg.isBound(useCaseArg))
        } catch (exception: Throwable) {
if (exception is CameraApiException) {
listOf(exception.code, exception.errorMessage, exception.details)
} else {
listOf(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
}
        }
        reply.reply(wrapped)
        }}
    }

    /**
     * Reads the answer to an outgoing call: a list longer than one is an error triple [code,
     * message, details], and a value that is not a list means the channel itself failed.
     */
    override fun reply(reply: Any?) {
        when (a) {
        9 -> {
        // For type 9 the callback is the field b_4 of the target.
        val callback: Any? = (b_4 as h_2).b_4
        if (reply is List<*>) {
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                // For example ["code", "msg", null] becomes CameraApiException("code", "msg",
                // null), passed to sendFailure with "ImageAnalysis".
                val details: String? = reply[2] as String?
                CookieManagerChannelHandler.sendFailure(CameraApiException(code, message, details), "ImageAnalysis", callback)
            }
        } else {
            AesKeyProtoHandler.constructException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.pigeon_newInstance'.", "", "ImageAnalysis", callback)        }}
        else -> {
        // For other types the target's setTryoutTimer is used as a callback taking a ResultWrapper
        // of Unit.
        val callback = (b_4 as CameraXHandler).setTryoutTimer as (ResultWrapper<Unit>) -> Unit
        if (reply is List<*>) {
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                val details: String? = reply[2] as String?
                callback(ResultWrapper(Result.failure<Unit>(CameraApiException(code, message, details))))
            } else {
            // A list with zero or one element counts as success.
            callback(ResultWrapper(Result.success(Unit)))
            }
        } else {
            // A reply that is not a list, such as null, becomes a failure with code
            // "channel-error".
            callback(ResultWrapper(Result.failure<Unit>(CameraApiException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventListener.onEvent'.", ""))))        }}}
    }
}
