/*
 * Combines several unrelated callbacks in one class. The integer a selects which behavior runs,
 * and b_4 is cast to whatever object that behavior needs. onMessage answers Flutter
 * message-channel calls: the path, web view and camera modes do one platform action each and reply
 * with a List, while the default branch hands work to a Firebase task. reply interprets responses
 * from calls sent the other way, and a(Bundle) reacts to drop-in event bundles. apply, onError and
 * then only forward to a camera helper, an event sink or a latch.
 */
package androidx.camera.lifecycle

import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.ClientCertRequest
import android.webkit.WebSettings

import androidx.camera.camera2.impl.n0_2
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.QualitySelector
import androidx.fragment.app.e0_2

import app.channel.CookieManagerChannelHandler

import camerax.CallbackHolder
import camerax.CameraInfoFilter
import camerax.CameraSelectorProxyApi
import camerax.CameraXError
import camerax.LensFacing
import camerax.QualitySelectorProxyApi
import camerax.VideoQualities
import camerax.VideoQuality

import app.bridge.AesKeyProtoHandler

import com.braintreepayments.api.m3_2
import com.braintreepayments.api.n3
import com.braintreepayments.api.o0_2
import com.braintreepayments.api.v0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import connections.ConnectionErrors

import dispatch.PagerTransitionCallback
import app.dispatch.TaskRunnable

import events.ErrorEvent
import events.ErrorListener

import firebasecore.FirebaseCoreMessages
import firebasecore.FirebaseCorePlugin
import firebasecore.ReplyingResult

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.webviewflutter.g_2
import io.flutter.plugins.webviewflutter.r_2
import io.flutter.plugins.webviewflutter.v

import java.util.concurrent.CountDownLatch

import messaging.MessageApi

import paths.PathMessages
import paths.PathPlugin

import transform.TransformFunction

import webview.ClientCertRequestProxyApi
import webview.FlutterError2
import webview.SslErrorProxyApi
import webview.SslErrorType
import webview.WebSettingsProxyApi

// [a] selects which handler this instance acts as; [b_4] holds the object it works on.
class a_2(
    @JvmField val b_4: Any?,
    @JvmField val a: Int
) : TransformFunction, e0_2, ErrorListener, Continuation<Any?, Any?>, BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?> {

    /**
     * Stores channelName as b_4 with mode 4, so reply can later cast b_4 back to a String when it
     * builds a connection error; api is not kept.
     */
    constructor(api: MessageApi, channelName: String) : this(channelName, 4)

    /**
     * Parses the event type from the bundle and uses its ordinal to choose the action: ordinal 3
     * and ordinal 6 act on the pager, and any other ordinal does nothing but forward the bundle.
     */
    override fun a(bundle: Bundle) {
        val fragment = b_4 as o0_2
        // The class loader is set before any value is read, so parcelled values in the bundle
        // resolve with the loader of m3_2's class.
        bundle.classLoader = m3_2::class.java.classLoader
        // The !! throws if DROP_IN_EVENT_TYPE is absent, and valueOf throws if the string is not a
        // constant name of n3, so the bundle must carry a valid name.
        val ordinal = n3.valueOf(bundle.getString("DROP_IN_EVENT_TYPE")!!).ordinal
        if (ordinal != 3) {
            if (ordinal == 6) {
                // Resize the pager to its content and switch to the vault manager page.
                val pagerHost = fragment.I0
                val hostFragment = pagerHost.a
                // When pagerHost.a is null the pager is left untouched, but the bundle is still
                // forwarded at the end.
                if (hostFragment != null) {
                    val pager = hostFragment.E0
                    val layoutParams = pager.layoutParams
                    // The pager is measured with its current layout params, and its measured
                    // height is then written back into the params.
                    pager.measure(layoutParams.width, layoutParams.height)
                    val measuredHeight = pager.measuredHeight
                    val resizedParams = pager.layoutParams
                    resizedParams.height = measuredHeight
                    pager.layoutParams = resizedParams
                    val view = pagerHost.a.view
                    // requestLayout is skipped when the host fragment has no view.
                    view?.requestLayout()
                    (pagerHost.c.a as ArrayList<Any?>).add(v0_2.VAULT_MANAGER)
                    // The adapter is notified after VAULT_MANAGER is appended, so the new entry
                    // exists before pagerHost.b.a is called with 1.
                    pagerHost.f.notifyDataSetChanged()
                    pagerHost.b.a(pager, 1, null)
                }
            }
        } else {
            val pagerHost = fragment.I0
            val hostFragment = pagerHost.a
            if (hostFragment != null) {
                val pager = hostFragment.E0
                // Ordinal 3 passes 0 and a PagerTransitionCallback built from the host and pager,
                // where ordinal 6 passes 1 and null.
                pagerHost.b.a(pager, 0, PagerTransitionCallback(pagerHost, pager))
            }
        }
        // isAdded guards the forward because parentFragmentManager throws when the fragment is not
        // attached to a manager.
        if (fragment.isAdded) {
            fragment.parentFragmentManager.d0(bundle)
        }
    }

    override fun apply(input: Any?): Any? {
        // Passes the n0_2 held in b_4 and the input to the companion helper and returns its result
        // unchanged.
        return LifecycleCameraProvider.Companion.b(b_4 as n0_2, input)
    }

    /**
     * Reports the event to the Flutter sink, with event.toString() as the code, errorMessage() as
     * the message and no details.
     */
    override fun onError(event: ErrorEvent) {
        (b_4 as EventChannel.EventSink).error(event.toString(), event.errorMessage(), null)
    }

    /**
     * Dispatches on a. The web view and camera modes read positional arguments from message as a
     * List. They reply with a one-item list on success, or a three-item [code, message, details]
     * list when anything inside the try throws. Any mode not listed falls to the Firebase branch.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (a) {
            5 -> {
                val api = b_4 as PathMessages.PathApi
                var list: ArrayList<Any?> = ArrayList()
                try {
                    // Mode 5 ignores the message and replies with the cache directory path as the
                    // single list element.
                    list.add(0, (api as PathPlugin).context.cacheDir.path)
                } catch (e: Throwable) {
                    // On failure the whole list is replaced by wrapError's list, so the reply
                    // carries the error instead of a path.
                    list = PathMessages.wrapError(e)
                }
                reply.reply(list)
            }
            7 -> {
                val api = b_4 as g_2
                val args = message as List<Any?>
                // The arguments are cast before the try, so a missing or mistyped argument throws
                // out of onMessage instead of producing an error reply.
                val request = args[0] as ClientCertRequest
                val result: List<Any?> = try {
                    // The cast only checks b_4's type; a mismatch throws ClassCastException, which
                    // is caught and reported through the generic error list.
                    api as ClientCertRequestProxyApi
                    request.cancel()
                    listOf(null)
                } catch (e: Throwable) {
                    // A FlutterError2 keeps its own code, message and details. Any other throwable
                    // is reported as its class name, its toString and a text with its cause and
                    // stack trace.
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
                reply.reply(result)
            }
            8 -> {
                val api = b_4 as r_2
                val args = message as List<Any?>
                val sslError = args[0] as SslError
                val result: List<Any?> = try {
                    api as SslErrorProxyApi
                    val primaryError = sslError.primaryError
                    listOf(
                        when (primaryError) {
                            0 -> SslErrorType.NOT_YET_VALID
                            1 -> SslErrorType.EXPIRED
                            2 -> SslErrorType.ID_MISMATCH
                            3 -> SslErrorType.UNTRUSTED
                            4 -> SslErrorType.DATE_INVALID
                            5 -> SslErrorType.INVALID
                            else -> SslErrorType.UNKNOWN
                        }
                    )
                } catch (e: Throwable) {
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
                reply.reply(result)
            }
            9 -> {
                val api = b_4 as v
                val args = message as List<Any?>
                val settings = args[0] as WebSettings
                val allow = args[1] as Boolean
                val result: List<Any?> = try {
                    api as WebSettingsProxyApi
                    // The second argument is written to allowFileAccess on the given WebSettings,
                    // and success replies with a list holding one null.
                    settings.allowFileAccess = allow
                    listOf(null)
                } catch (e: Throwable) {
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
                reply.reply(result)
            }
            10 -> {
                val api = b_4 as CameraSelectorProxyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val lensFacing = args[1] as LensFacing?
                val cameraInfo = args[2] as CameraInfo?
                val result: List<Any?> = try {
                    val instanceManager = api.registrar.instanceManager
                    val builder = CameraSelector.Builder()
                    if (lensFacing != null) {
                        // lensFacing is optional. With null no lens requirement is set; otherwise
                        // its ordinal picks one of four CameraSelector constants, and an ordinal
                        // above 3 adds no requirement.
                        when (lensFacing.ordinal) {
                            0 -> builder.requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                            1 -> builder.requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            2 -> builder.requireLensFacing(CameraSelector.LENS_FACING_EXTERNAL)
                            3 -> builder.requireLensFacing(CameraSelector.LENS_FACING_UNKNOWN)
                        }
                    }
                    if (cameraInfo != null) {
                        // A non-null cameraInfo adds a CameraInfoFilter built from it, narrowing
                        // which cameras the selector accepts.
                        builder.addCameraFilter(CameraInfoFilter(cameraInfo))
                    }
                    // The built selector is registered in the instance manager under the
                    // identifier sent from Dart.
                    instanceManager.addInstance(identifier, builder.build())
                    listOf(null)
                } catch (e: Throwable) {
                    // In the camera modes CameraXError, not FlutterError2, is the type whose code,
                    // message and details pass through unchanged.
                    if (e is CameraXError) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(result)
            }
            12 -> {
                val api = b_4 as QualitySelectorProxyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val quality = args[1] as VideoQuality
                val fallbackStrategy = args[2] as FallbackStrategy?
                val result: List<Any?> = try {
                    // VideoQualities.toQuality converts the argument first, and the two-argument
                    // from overload is used only when a FallbackStrategy arrived.
                    api.registrar.instanceManager.addInstance(
                        identifier,
                        if (fallbackStrategy == null) QualitySelector.from(VideoQualities.toQuality(quality))
                        else QualitySelector.from(VideoQualities.toQuality(quality), fallbackStrategy)
                    )
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraXError) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(result)
            }
            else -> {
                // The default branch casts b_4 to FirebaseAppApi and does not read the message.
                // The work is handed to the shared cachedThreadPool together with the completion
                // source, and the reply is sent only when the task's completion listener passes
                // the outcome to ReplyingResult.
                val api = b_4 as FirebaseCoreMessages.FirebaseAppApi
                val list = ArrayList<Any?>()
                val result = ReplyingResult(list, reply)
                val plugin = api as FirebaseCorePlugin
                val source = TaskCompletionSource<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(TaskRunnable(5, plugin, source))
                // The listener is androidx.camera.camera2.config.a_2 in mode 15, wrapping the
                // ReplyingResult that holds the channel reply.
                source.task.addOnCompleteListener(androidx.camera.camera2.config.a_2(result, 15))
            }
        }
    }

    /**
     * A List response is treated as an answer, which is an error when it has more than one
     * element. Any other response counts as a failed connection.
     */
    override fun reply(response: Any?) {
        when (a) {
            4 -> {
                // Mode 4 reads back the channel name stored by the secondary constructor.
                val channelName = b_4 as String?
                if (response is List<*>) {
                    if (response.size > 1) {
                        // An error response is read by position as [code, message, details].
                        val code = response[0] as String?
                        val message = response[1] as String?
                        val details = response[2]
                        ConnectionErrors.ReplyError(code, message, details)
                    }
                } else {
                    // A non-List response produces a connection error naming the channel stored in
                    // b_4.
                    ConnectionErrors.createConnectionError(channelName)
                }
            }
            else -> {
                // Every mode other than 4 expects b_4 to be a CallbackHolder, whose callback
                // receives the outcome.
                val callback = (b_4 as CallbackHolder).callback
                if (response is List<*>) {
                    // More than one element means [code, message, details], and the callback gets
                    // a failure built from a CameraXError. A shorter list, including an empty one,
                    // reports success.
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        CookieManagerChannelHandler.sendFailure(CameraXError(code, message, details), "ImageCapture", callback)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (callback as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                    // A non-List response is reported to the callback as a channel-error for the
                    // ImageCapture pigeon_newInstance channel.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: " +
                        "'dev.flutter.pigeon.camera_android_camerax.ImageCapture.pigeon_newInstance'.",
                        "",
                        "ImageCapture",
                        callback
                    )
                }
            }
        }
    }

    /**
     * Counts down the CountDownLatch in b_4 so that a thread waiting on it can resume, and returns
     * null without reading the task's result.
     */
    override fun then(task: Task<Any?>): Any? {
        (b_4 as CountDownLatch).countDown()
        return null
    }
}
