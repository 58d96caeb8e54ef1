/*
 * Bundles several unrelated platform callbacks in one class, casting channel to whatever the
 * calling interface needs: a method-channel result, a network provider, a task callback, a
 * completion deferred or a host API. onMessage is the message-channel entry point and uses kind to
 * choose a handler; the other callbacks ignore kind. Several handlers decode a positional argument
 * list and run one host action. They then reply with a list holding a single null or value on
 * success, or with a three-element error list.
 */
package androidx.camera.camera2.impl

import android.hardware.camera2.CaptureRequest
import android.net.http.SslCertificate
import android.os.RemoteException
import android.util.Log
import android.util.Range
import android.webkit.WebView
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoOutput
import callbacks.ResultCallback
import callbacks.TaskResults
import camerax.CameraApiException
import camerax.FocusMeteringActionBuilderApi
import camerax.MeteringMode
import camerax.MeteringModes
import camerax.PreviewApi
import camerax.PreviewApiImpl
import camerax.VideoCaptureApi
import com.solraren.android.core.system.CellularNetworkProvider
import com.solraren.android.core.system.ConnectionType
import com.solraren.android.core.system.NetworkInfoProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import firestore.FirestoreMessages
import firestore.FirestorePluginHost
import firestore.TransactionResultListener
import firestorehandlers.TransactionStreamHandler
import kotlinx.coroutines.CompletableDeferred
import hostapi.HostMessages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.p_2
import io.flutter.plugins.webviewflutter.y_2
import maps.FirestoreErrorHandler
import maps.MapController
import webview.SslCertificateApiImpl
import webview.WebViewError
import java.util.Locale
import java.util.UUID
import zg.v

/**
 * Shared callback implementation; [kind] selects which handler body runs for [channel].
 */
class ChannelCallbackHandler(val channel: Any?, val kind: Int) :
    ImageCapture.ScreenFlashListener,
    OnCompleteListener<Any?>,
    CellularNetworkProvider.CellularNetworkChanged,
    BasicMessageChannel.MessageHandler<Any?> {

    /**
     * Stores the callback with kind 1; the TaskResults argument is not kept.
     */
    constructor(callback: ResultCallback, taskResults: TaskResults) : this(callback, 1)

    /**
     * Valid only when channel is a MethodChannel.Result; the cast throws otherwise.
     */
    fun replySuccess(value: Int) {
        (channel as MethodChannel.Result).success(value)
    }

    override fun onCellularNetworkChanged(type: ConnectionType) {
        // Forwards the provider and the new connection type to the static NetworkInfoProvider
        // helper.
        NetworkInfoProvider.a(channel as NetworkInfoProvider, type)
    }

    override fun onComplete(task: Task<Any?>) {
        val callback = channel as ResultCallback
        // A successful task's result, which may be null, goes to the callback wrapped in
        // Result.success. The early return keeps the failure path from also running.
        if (task.isSuccessful) {
            val result = task.result
            callback.invoke(Result.success(result))
            return
        }
        // On failure, the task's exception is handed to TaskResults, which reports it to the same
        // callback.
        TaskResults.reportFailure(callback, task.exception)
    }

    override fun onCompleted() {
        // Screen-flash completion passes the deferred to FlashControl.b.
        FlashControl.b(channel as CompletableDeferred<Unit>)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            3 -> {
                val host = channel as FirestorePluginHost
                val output = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val app = args[0] as FirestoreMessages.AppConfig
                // Timeout and attempt limits are optional; a null entry stays null instead of
                // becoming zero.
                val timeoutNumber = args[1] as Number?
                val maxAttemptsNumber = args[2] as Number?
                val timeout: Long? = timeoutNumber?.toLong()
                val maxAttempts: Long? = maxAttemptsNumber?.toLong()
                val firestore: FirebaseFirestore = FirestorePluginHost.getFirestore(app)
                // A fresh lowercase UUID names the transaction. It is passed when registering the
                // event channel, used as the key in transactionHandlers and returned to the caller
                // as the only reply element.
                val transactionId = UUID.randomUUID().toString().lowercase(Locale.US)
                val handler = TransactionStreamHandler(
                    TransactionResultListener(host, transactionId),
                    firestore,
                    timeout,
                    maxAttempts
                )
                // Registering and storing the handler before replying means it already exists when
                // the caller receives the id.
                host.registerEventChannel("plugins.flutter.io/firebase_firestore/transaction", transactionId, handler)
                host.transactionHandlers.put(transactionId, handler)
                output.add(0, transactionId)
                reply.reply(output)
            }
            4 -> {
                val api = channel as FirestoreErrorHandler.PigeonCallbackApi
                var output = ArrayList<Any?>()
                val markerId = (message as ArrayList<Any?>)[0] as String?
                try {
                    // A markerId with no controller, null included, raises ApiError, which the
                    // catch below turns into the error reply through wrapError.
                    val markerController = (api as MapController).markersController.markers[markerId]
                        ?: throw FirestoreErrorHandler.ApiError(
                            "Invalid markerId",
                            "showInfoWindow called with invalid markerId",
                            null
                        )
                    val marker = markerController.markerRef.get()
                    // The reference may return null; then nothing is shown, but the call still
                    // replies with [null].
                    if (marker != null) {
                        try {
                            marker.a.e()
                        } catch (e: RemoteException) {
                            // RemoteException is wrapped in v before reaching the outer catch,
                            // which converts any Throwable through wrapError.
                            throw v(e)
                        }
                    }
                    output.add(0, null)
                } catch (e: Throwable) {
                    output = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(output)
            }
            6 -> {
                val api = channel as HostMessages.HostApi
                val output = HashMap<String, Any?>()
                // This handler replies with a map holding either result or error, unlike the
                // list-based ones. Only Error and RuntimeException are caught.
                try {
                    val messageArg = (message as ArrayList<Any?>)[0] as HostMessages.Message?
                        ?: throw NullPointerException("messageArg unexpectedly null.")
                    api.send(messageArg)
                    output["result"] = null
                } catch (e: Error) {
                    output["error"] = HostMessages.wrapError(e)
                } catch (e: RuntimeException) {
                    output["error"] = HostMessages.wrapError(e)
                }
                reply.reply(output)
            }
            7 -> {
                val api = channel as p_2
                val certificate = (message as List<Any?>)[0] as SslCertificate
                // The cast to the implementation sits inside the try, so another implementation is
                // answered with a ClassCastException error list. On success, the certificate's
                // issuedBy value is the only element.
                val output: List<Any?> = try {
                    api as SslCertificateApiImpl
                    listOf(certificate.issuedBy)
                } catch (e: Throwable) {
                    // WebViewError keeps its own code, message and details. Anything else becomes
                    // its class name, its toString text, and its cause with stack trace.
                    if (e is WebViewError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(output)
            }
            8 -> {
                val api = channel as y_2
                val args = message as List<Any?>
                val view = args[0] as WebView
                val includeDiskFiles = args[1] as Boolean
                val output: List<Any?> = try {
                    api as WebViewProxyApi
                    // With includeDiskFiles false, WebView.clearCache clears only the in-memory
                    // cache. Success replies [null] either way.
                    view.clearCache(includeDiskFiles)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is WebViewError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(output)
            }
            9 -> {
                val api = channel as FocusMeteringActionBuilderApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val point = args[1] as MeteringPoint
                val mode = args[2] as MeteringMode
                val output: List<Any?> = try {
                    // Stores a new FocusMeteringAction.Builder under the caller-chosen identifier,
                    // with the mode converted to flags by MeteringModes.toFlag, so later calls can
                    // refer to it by that number.
                    api.registrar.instanceManager.addInstance(
                        identifier,
                        FocusMeteringAction.Builder(point, MeteringModes.toFlag(mode))
                    )
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(output)
            }
            10 -> {
                val api = channel as PreviewApi
                val args = message as List<Any?>
                val preview = args[0] as Preview
                val rotation = args[1] as Long
                val output: List<Any?> = try {
                    api as PreviewApiImpl
                    // The rotation arrives as a Long and is narrowed with toInt before being set
                    // on the Preview.
                    preview.setTargetRotation(rotation.toInt())
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(output)
            }
            else -> {
                val api = channel as VideoCaptureApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val videoOutput = args[1] as VideoOutput
                val range = args[2] as Range<Int>?
                val output: List<Any?> = try {
                    val instanceManager = api.registrar.instanceManager
                    val builder = VideoCapture.Builder(videoOutput)
                    // A given frame-rate range is written into the builder as the
                    // CONTROL_AE_TARGET_FPS_RANGE capture option before build, so the built use
                    // case carries it. Without a range, the builder's defaults apply.
                    if (range != null) {
                        Camera2Interop.Extender(builder)
                            .setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range)
                    }
                    // The built VideoCapture is registered under identifier; CameraApiException
                    // failures keep their own code, message and details in the reply.
                    instanceManager.addInstance(identifier, builder.build())
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(output)
            }
        }
    }
}
