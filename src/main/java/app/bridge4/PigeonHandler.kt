/*
 * Bundles several callbacks in one class: kind picks what a call does, and owner holds the object
 * that branch casts to. onMessage decodes a list of arguments and calls into Firestore, WebView or
 * CameraX. It answers with a one-element list on success, or a code, message and details list on
 * failure. reply handles answers from the Flutter side for focus-metering and video-record
 * callbacks. onComplete hands a finished task to a camera handler, and then turns a messaging
 * registration Bundle into a string or an IOException.
 */
package app.bridge4

import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.camera.camera2.pipe.b_2
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import app.bridge.AesKeyProtoHandler
import app.callback.VideoRecordCallback
import app.camera.CameraApiException
import app.camera.CameraRegistrar
import app.camera.CameraStateKind
import app.camera.LiveDataProxy
import app.camera.ProcessCameraHost
import app.camera.ProcessCameraHostApi
import app.camerax.CameraHandler
import app.camerax.FocusMeteringHandler
import app.channel.CookieManagerChannelHandler
import app.tasks.FirestoreListener
import app.webview.FlutterError2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.a_2
import java.io.IOException

class PigeonHandler(
    val owner: Any,
    val kind: Int
) : BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Keeps only the handler as owner and fixes kind at 9; the listener argument is not stored.
     */
    constructor(listener: FirestoreListener, handler: CameraHandler) : this(handler, 9)

    /**
     * Passes the finished task and the owning CameraHandler to FirestoreListener.complete, so
     * owner must be a CameraHandler, as the secondary constructor sets it.
     */
    override fun onComplete(task: Task<Any?>) {
        FirestoreListener.complete(task, owner as CameraHandler)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Kinds 0, 1, 2, 3 and 5 have their own branches, and every other kind falls to the else
        // branch that binds camera use cases.
        when (kind) {
            0 -> {
                val plugin = owner as FirestorePlugin
                val wrapped = ArrayList<Any?>()
                // The message is a three-element list: a request, then two strings. Index 1 is
                // read as write and index 2 as options, and ComposeNodeBuilder receives them in
                // the order options, write.
                val request = message as ArrayList<*>
                val instanceName = request[0] as FirestoreMessages.FirestoreRequest
                val write = request[1] as String
                val options = request[2] as String
                val response = ListReply(wrapped, reply)
                // The Firestore work runs on the cached thread pool, so onMessage returns at once.
                // The answer is sent later from the pool thread through ListReply, which holds
                // wrapped and reply.
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    ComposeNodeBuilder(plugin, instanceName, options, write, response)
                )
            }
            1 -> {
                val manager = owner as a_2
                val id = (message as List<*>)[0] as Long
                val result = try {
                    manager.f()
                    val instance = manager.e(id)
                    // Only WebViewPlatformView instances are destroyed; any other instance skips
                    // that step and goes straight to removal by id.
                    if (instance is WebViewProxyApi.WebViewPlatformView) {
                        instance.destroy()
                    }
                    manager.d.remove(id)
                    // A one-element list is the success shape and an error list has three
                    // elements. reply below uses that size difference to tell the two apart.
                    listOf(null)
                } catch (throwable: Throwable) {
                    // Error replies carry code, message and details
                    if (throwable is FlutterError2) {
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(throwable),
                                throwable.cause
                            )
                        )
                    }
                }
                reply.reply(result)
            }
            2 -> {
                val values = message as List<*>
                val webView = values[0] as WebSettings
                val enabled = values[1] as Boolean
                val result = try {
                    // The flag passes straight through: true makes media playback wait for a user
                    // gesture, and false lets playback start without one.
                    webView.setMediaPlaybackRequiresUserGesture(enabled)
                    listOf(null)
                } catch (throwable: Throwable) {
                    if (throwable is FlutterError2) {
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(throwable),
                                throwable.cause
                            )
                        )
                    }
                }
                reply.reply(result)
            }
            3 -> {
                val values = message as List<*>
                val webView = values[0] as WebView
                val channel = values[1] as JavaScriptChannel
                val result = try {
                    // An object added with addJavascriptInterface becomes visible to page scripts
                    // only after the next page load, so the channel must be added before the page
                    // that uses it loads.
                    webView.addJavascriptInterface(channel, channel.a)
                    listOf(null)
                } catch (throwable: Throwable) {
                    if (throwable is FlutterError2) {
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(throwable),
                                throwable.cause
                            )
                        )
                    }
                }
                reply.reply(result)
            }
            5 -> {
                val cameraInfo = (message as List<*>)[0] as CameraInfo
                val result = try {
                    // cameraState is a LiveData, so the reply wraps it in a CameraStateReply
                    // tagged CAMERA_STATE instead of sending one current value.
                    listOf(
                        LiveDataProxy.CameraStateReply(cameraInfo.cameraState, CameraStateKind.CAMERA_STATE)
                    )
                } catch (throwable: Throwable) {
                    if (throwable is CameraApiException) {
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(throwable),
                                throwable.cause
                            )
                        )
                    }
                }
                reply.reply(result)
            }
            else -> {
                val host = owner as ProcessCameraHost
                val values = message as List<*>
                val cameraProvider = values[0] as ProcessCameraProvider
                val cameraSelector = values[1] as CameraSelector
                val useCases = values[2] as List<UseCase>
                val result = try {
                    // If no lifecycle owner is set yet, the IllegalStateException is caught below
                    // and returned as an error reply instead of escaping onMessage.
                    val lifecycleOwner = ((host as ProcessCameraHostApi).registrar as CameraRegistrar).lifecycleOwner()
                        ?: throw IllegalStateException(
                            "LifecycleOwner must be set to get ProcessCameraProvider instance."
                        )
                    // bindToLifecycle binds every use case in the list to the selected camera for
                    // the owner's lifecycle. The Camera it returns becomes the single element of
                    // the success reply.
                    listOf(
                        cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                            cameraSelector,
                            *useCases.toTypedArray()
                        )
                    )
                } catch (throwable: Throwable) {
                    if (throwable is CameraApiException) {
                        listOf(throwable.code, throwable.message, throwable.details)
                    } else {
                        listOf(
                            throwable.javaClass.simpleName,
                            throwable.toString(),
                            b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(throwable),
                                throwable.cause
                            )
                        )
                    }
                }
                reply.reply(result)
            }
        }
    }

    override fun reply(message: Any?) {
        // Kind 6 serves a focus-metering callback owner and every other kind serves a video-record
        // callback owner. Both use the same error handling but report a different type name.
        when (kind) {
            6 -> {
                val callback = (owner as FocusMeteringHandler).callback
                if (message is List<*>) {
                    // More than one element means the other side sent an error
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(code, errorMessage, details),
                            "FocusMeteringResult",
                            callback
                        )
                    }
                } else {
                    // Any answer that is not a list, null included, is reported as a channel-error
                    // with an empty details string.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.FocusMeteringResult.pigeon_newInstance'.",
                        "",
                        "FocusMeteringResult",
                        callback
                    )
                }
            }
            else -> {
                val callback = (owner as VideoRecordCallback).callback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(code, errorMessage, details),
                            "VideoRecordEventFinalize",
                            callback
                        )
                    }
                } else {
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventFinalize.pigeon_newInstance'.",
                        "",
                        "VideoRecordEventFinalize",
                        callback
                    )
                }
            }
        }
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // getResult with IOException rethrows an IOException from a failed task as it is. A null
        // Bundle fails as SERVICE_NOT_AVAILABLE.
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in a fixed order, and registration_id or unregistered is returned
        // before error is ever read. For example, a Bundle holding both registration_id and error
        // still yields the id.
        val registrationId = bundle.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = bundle.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = bundle.getString("error")
        // The error value RST is mapped to INSTANCE_ID_RESET, and any other non-null error string
        // becomes the IOException message unchanged.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // None of the three keys was present, so the whole Bundle is logged with a stack trace
        // before the call fails as SERVICE_NOT_AVAILABLE.
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}
