/*
 * Serves several callback interfaces from one class: a Flutter message handler, Play services
 * success, completion and continuation callbacks, and a factory. Each of these methods casts the
 * shared object field to the type it needs, so an instance must be built with an object that
 * matches the callback it is registered for; otherwise the cast throws ClassCastException. In
 * onMessage, kind picks the branch. Most branches read a positional list message, call one
 * platform or plugin method, and reply with either a one-item result list or an error list.
 */
package app.bridge5

import android.net.http.SslCertificate
import android.util.Log
import android.webkit.WebView
import androidx.camera.camera2.impl.n0_2
import androidx.camera.camera2.pipe.compat.n_2
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.video.VideoCapture
import camera.CameraApiImpl
import camera.FirestoreErrorHandler
import camerax.CameraApiException
import camerax.PreviewApiImpl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonIOException
import factory.InstanceFactory
import handlers.TokenHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.view.TextureRegistry
import listeners.FirestoreListener
import results.ResultHelper
import tasks.TaskSupplier
import tokens.TokenResult
import webview.FlutterError2
import webview.JavascriptResultCallback

/**
 * Only onMessage reads kind. Any value other than 1, 3, 4, 5, 8 or 9 falls through to the
 * VideoCapture branch.
 */
class ChannelHandler(
    @JvmField val `object`: Any?,
    /** Selects which callback this instance serves. */
    @JvmField val kind: Int
) : Continuation<Any?, Task<*>?>, BasicMessageChannel.MessageHandler<Any?>, OnSuccessListener<Any?>,
    InstanceFactory, OnCompleteListener<Any?> {

    /**
     * Stores only source as object, with kind 11, which gives onComplete the object it needs.
     */
    constructor(listener: FirestoreListener, source: n0_2) : this(source, 11)

    /**
     * Never returns normally: object is cast to String and becomes the message of the thrown
     * JsonIOException.
     */
    override fun create(): Any? {
        val message = `object` as String
        throw JsonIOException(message)
    }

    /**
     * Valid only when object is an n0_2, as the secondary constructor arranges.
     */
    override fun onComplete(task: Task<Any?>) {
        val source = `object` as n0_2
        FirestoreListener.complete(task, source)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            // The message's first item is the camera name. Adding null at index 0 of the empty
            // list gives [null] on success; any Throwable is replaced by the list from wrapError.
            1 -> {
                var list: ArrayList<Any?> = ArrayList()
                val name = (message as ArrayList<*>)[0] as String
                try {
                    (`object` as CameraApiImpl).selectCamera(name)
                    list.add(0, null)
                } catch (e: Throwable) {
                    list = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(list)
            }
            // The reply map holds either a result key or an error key. Only Error and
            // RuntimeException are caught, so any other Throwable leaves onMessage without sending
            // a reply.
            3 -> {
                val provider = `object` as ResultHelper.Provider
                val map = HashMap<Any?, Any?>()
                try {
                    map["result"] = provider.result()
                } catch (e: Error) {
                    map["error"] = ResultHelper.errorValue(e)
                } catch (e: RuntimeException) {
                    map["error"] = ResultHelper.errorValue(e)
                }
                reply.reply(map)
            }
            4 -> {
                val certificate = (message as List<Any?>)[0] as SslCertificate
                val list: List<Any?> = try {
                    listOf(certificate.issuedTo)
                } catch (e: Throwable) {
                    // Errors become three-item lists. For example, IllegalStateException("x") with
                    // no cause gives ["IllegalStateException", "java.lang.IllegalStateException:
                    // x", "Cause: null, Stacktrace: ..."], while a FlutterError2 supplies its own
                    // code, message and details.
                    if (e is FlutterError2) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(list)
            }
            5 -> {
                val args = message as List<Any?>
                val view = args[0] as WebView
                val script = args[1] as String
                // This branch sends no reply itself. Instead, reply goes into the callback passed
                // to evaluateJavascript, so any answer comes from there.
                val callback = n_2(reply, 1)
                view.evaluateJavascript(script, JavascriptResultCallback(callback))
            }
            8 -> {
                val args = message as List<Any?>
                val builder = args[0] as FocusMeteringAction.Builder
                val point = args[1] as MeteringPoint
                // addPoint changes the builder that came in the message. Success replies [null],
                // and a CameraApiException keeps its own code, message and details.
                val list: List<Any?> = try {
                    builder.addPoint(point)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(list)
            }
            9 -> {
                val preview = (message as List<Any?>)[0] as Preview
                val list: List<Any?> = try {
                    // A preview with no registered producer yields null, which becomes an
                    // IllegalStateException. Since that is not a CameraApiException, it is replied
                    // as the generic class-name triple.
                    val producer = (`object` as PreviewApiImpl).surfaceProducers[preview] as TextureRegistry.SurfaceProducer?
                        ?: throw IllegalStateException("surfaceProducerHandlesCropAndRotation() cannot be called if the flutterSurfaceProducer for the camera preview has not yet been initialized.")
                    listOf(producer.handlesCropAndRotation())
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(list)
            }
            else -> {
                // Any unmatched kind lands here. The first item must be a VideoCapture, and its
                // output is replied as a one-item list.
                val capture = (message as List<Any?>)[0] as VideoCapture<*>
                val list: List<Any?> = try {
                    listOf(capture.output)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(list)
            }
        }
    }

    /**
     * A null result does nothing. Otherwise the token goes to TokenHandler.handle before g is
     * called on the FirebaseMessaging held in object.
     */
    override fun onSuccess(result: Any?) {
        val messaging = `object` as FirebaseMessaging
        val tokenResult = result as TokenResult?
        if (tokenResult != null) {
            TokenHandler.handle(tokenResult.token)
            messaging.g()
        }
    }

    /**
     * Ignores the incoming task and returns whatever Task the supplier produces, which may be
     * null.
     */
    override fun then(task: Task<Any?>): Task<*>? {
        return (`object` as TaskSupplier).call() as Task<*>?
    }
}
