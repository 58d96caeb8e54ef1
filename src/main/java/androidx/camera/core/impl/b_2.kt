/*
 * Bundles several unrelated callback roles into one class: an integer kind chooses the branch in
 * onComplete, onMessage and reply, and each branch casts payload to the type it needs. apply, map,
 * then and appendNodeText ignore kind and read payload directly. The payload therefore has to
 * match whichever method the instance is used for. A mismatch raises ClassCastException at the
 * cast. Message handlers answer with a list in which one element means success and three elements
 * (code, message, details) mean an error. The reply side reads that same shape when it decodes
 * answers.
 */
package androidx.camera.core.impl

import android.util.Log
import android.util.Range
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings

import androidx.camera.core.ZoomState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.video.Recorder

import com.datadoghq.flutter.DatadogRumEventMapper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import event.Hashing

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.h_2
import io.flutter.plugins.webviewflutter.v

import java.util.ArrayList
import java.util.concurrent.ScheduledFuture

import webview.CookieManagerHost
import webview.FlutterError2
import webview.ViewHost
import webview.WebViewSettingsHost

import dom.DomNode
import dom.DomText

import function.ResultCallback

import camerax.AspectRatioStrategyApi
import camerax.CameraApiException
import camerax.ImageProxyRequest
import camerax.RecorderApi
import camerax.RecorderApiImpl

import app.bridge.AesKeyProtoHandler
import app.channel.CookieManagerChannelHandler
import collection.ListFactory
import geolocator.GeolocatorErrors as ErrorCodes
import firestore.FirestoreErrorHandler
import location.StatusRequest
import mapping.ValueMapper
import pigeon.HostApiHandler
import pigeon.Messages
import plugin.ChannelSource
import settings.SettingsResult
import traversal.NodeHandler
import app.util.ResourceUtils

// Shared callback object; [kind] selects which role an instance plays and how [payload] is read.
class b_2(val payload: Any, val kind: Int) :
    ResultCallback,
    ValueMapper,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    NodeHandler {

    /**
     * Builds a kind-4 instance whose payload is the channel name, which reply reports when no list
     * arrives.
     */
    constructor(option: ChannelSource, payload: String) : this(payload = payload, kind = 4)

    /**
     * Accumulates plain text into the StringBuilder held as payload, one node per call, so
     * repeated calls over a node sequence build up the full text.
     */
    override fun appendNodeText(
        node: DomNode,
        index: Int
    ) {
        // A text node contributes its text and a br element contributes a newline. Any other node
        // adds nothing.
        val sb = payload as StringBuilder
        if (node is DomText) {
            sb.append(node.text())
        } else if (node.name() == "br") {
            sb.append("\n")
        }
    }

    /**
     * Forwards the Range<Float> held as payload and the incoming ZoomState to AdapterCameraInfo.b,
     * and returns whatever it yields.
     */
    override fun apply(value: Any?): Any {
        return AdapterCameraInfo.b(payload as Range<Float>, value as ZoomState)
    }

    /**
     * Delegates to DatadogRumEventMapper.k with the mapper held as payload and the incoming value
     * cast to Hashing.
     */
    override fun map(value: Any): Any {
        return DatadogRumEventMapper.k(payload as DatadogRumEventMapper, value as Hashing)
    }

    /**
     * Kind 2 answers a location-settings request; any other kind treats payload as a
     * ScheduledFuture and cancels it without interrupting a run already in progress.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            2 -> {
                val result = payload as StatusRequest
                val successful = task.isSuccessful
                val error = ErrorCodes.locationServicesDisabled
                // A failed task and a null settings result both report the same
                // locationServicesDisabled error, with null details.
                if (!successful) {
                    result.methodResult.error(
                        error.toString(),
                        error.description(),
                        null
                    )
                } else {
                    val settingsResponse =
                        task.result as SettingsResult?
                    if (settingsResponse != null) {
                        val locationSettingsStates = settingsResponse.response.states
                        // Missing states count as unusable. For example, gpsUsable false and
                        // networkUsable true gives success(true), while null states give
                        // success(false).
                        val isGpsUsable =
                            locationSettingsStates?.gpsUsable ?: false
                        val isNetworkLocationUsable =
                            locationSettingsStates?.networkUsable ?: false
                        val isEnabled = isGpsUsable || isNetworkLocationUsable
                        result.methodResult.success(isEnabled)
                    } else {
                        result.methodResult.error(
                            error.toString(),
                            error.description(),
                            null
                        )
                    }
                }
            }

            else -> (payload as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Every branch decodes its arguments from a positional list, runs one call, and replies
     * exactly once. A success reply is a single-element list, and an error reply is a
     * three-element list.
     */
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {
        when (kind) {
            5 -> {
                // The casts before the try check the payload type. A failed cast there escapes the
                // handler instead of becoming an error reply.
                payload as Messages.HostApi
                var wrapped: MutableList<Any?> = mutableListOf<Any?>()
                val args = message as ArrayList<Any?>
                val clearState = args[0] as Messages.Request?
                try {
                    // Inserting at index 0 into the empty list yields the one-element success
                    // reply that holds the handler's result.
                    wrapped.add(
                        0,
                        (payload as HostApiHandler).handle(clearState)
                    )
                } catch (exception: Throwable) {
                    // Messages.wrapError replaces the reply list entirely, so a failure never
                    // carries a partial success.
                    wrapped = Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            6 -> {
                payload as h_2
                var wrapped: List<Any?>
                val args = message as List<Any?>
                val cookieManagerArg = args[0] as CookieManager
                val urlArg = args[1] as String
                val valueArg = args[2] as String
                try {
                    payload as CookieManagerHost
                    cookieManagerArg.setCookie(urlArg, valueArg)
                    // Setting a cookie has no return value, so success is a list holding only
                    // null.
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    // A FlutterError2 keeps its own code, message and details. Any other throwable
                    // is reported as its simple class name and toString, with details built by
                    // concatWithError from its cause and stack trace.
                    wrapped = when (exception) {
                        is FlutterError2 -> ListFactory.listOf(
                            exception.code,
                            exception.message,
                            exception.details
                        )

                        else -> ListFactory.listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            7 -> {
                payload as io.flutter.plugins.webviewflutter.t_2
                var wrapped: List<Any?>
                val args = message as List<Any?>
                val webViewArg = args[0] as View
                // Coordinates arrive as Long and are narrowed with toInt, which keeps only the low
                // 32 bits. For example, 4294967296L scrolls to 0.
                val xArg = args[1] as Long
                val yArg = args[2] as Long
                try {
                    payload as ViewHost
                    webViewArg.scrollTo(
                        xArg.toInt(),
                        yArg.toInt()
                    )
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrapped = when (exception) {
                        is FlutterError2 -> ListFactory.listOf(
                            exception.code,
                            exception.message,
                            exception.details
                        )

                        else -> ListFactory.listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            8 -> {
                payload as v
                var wrapped: List<Any?>
                val args = message as List<Any?>
                val settingsArg = args[0] as WebSettings
                val allowArg = args[1] as Boolean
                try {
                    payload as WebViewSettingsHost
                    // Passes the Boolean through unchanged and, like the other setter branches,
                    // replies with a single null.
                    settingsArg.setJavaScriptCanOpenWindowsAutomatically(allowArg)
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrapped = when (exception) {
                        is FlutterError2 -> ListFactory.listOf(
                            exception.code,
                            exception.message,
                            exception.details
                        )

                        else -> ListFactory.listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            11 -> {
                var wrapped: List<Any?>
                payload as AspectRatioStrategyApi
                val args = message as List<Any?>
                val cameraIdArg = args[0] as Long
                try {
                    // Stores the fixed 16:9 fallback-auto strategy in the instance manager under
                    // the identifier sent from Dart. The branch has no other input.
                    payload.registrar.instanceManager.addInstance(
                        cameraIdArg,
                        AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY
                    )
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    // These camera branches format CameraApiException the way the webview branches
                    // format FlutterError2.
                    wrapped = when (exception) {
                        is CameraApiException -> ListFactory.listOf(
                            exception.code,
                            exception.message,
                            exception.details
                        )

                        else -> ListFactory.listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                payload as RecorderApi
                var wrapped: List<Any?>
                val args = message as List<Any?>
                val recorderArg = args[0] as Recorder
                try {
                    payload as RecorderApiImpl
                    // The encoding bit rate is widened to Long before it is wrapped, so the reply
                    // holds one number.
                    wrapped = ResourceUtils.singletonList2(
                        recorderArg.targetVideoEncodingBitRate.toLong()
                    )
                } catch (exception: Throwable) {
                    wrapped = when (exception) {
                        is CameraApiException -> ListFactory.listOf(
                            exception.code,
                            exception.message,
                            exception.details
                        )

                        else -> ListFactory.listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Replies are read by shape. A list longer than one element is an error triple of code,
     * message and details. A shorter list is a success, handed to the callback where one is held
     * (kind 4 holds none). Anything that isn't a list
     * means the Dart side never answered.
     */
    override fun reply(message: Any?) {
        when (kind) {
            4 -> {
                // A list longer than one element builds a ChannelError from its first three
                // entries. A non-list builds a connection error naming this channel.
                val channelName = payload as String
                if (message is List<*>) {
                    if (message.size > 1) {
                        FirestoreErrorHandler.ChannelError(
                            message[0] as String?,
                            message[1] as String?,
                            message[2]
                        )
                    }
                } else {
                    FirestoreErrorHandler.createConnectionError(channelName)
                }
            }

            12 -> {
                // The callback is read from the payload object. Success invokes it with
                // Result.success(Unit), and failures go through the helper calls below with the
                // tag CameraState.
                val wrapper = (payload as androidx.camera.camera2.pipe.compat.n_2).b_4
                if (message is List<*>) {
                    if (message.size > 1) {
                        // An error list such as ["code", "msg", null] becomes a CameraApiException
                        // whose details may be null. The first two entries are cast to non-null
                        // String.
                        val e = CameraApiException(
                            code = message[0] as String,
                            message = message[1] as String,
                            details = message[2] as String?
                        )
                        CookieManagerChannelHandler.sendFailure(e, "CameraState", wrapper)
                    } else {
                        // A list of size zero or one counts as success, so a reply of [null]
                        // completes the callback with Unit.
                        @Suppress("UNCHECKED_CAST")
                        (wrapper as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                    // A non-list answer is turned into a channel-error naming the CameraState
                    // creation channel.
                    AesKeyProtoHandler.constructException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraState.pigeon_newInstance'.", "", "CameraState", wrapper)
                }
            }

            else -> {
                // Same decoding as kind 12, but the callback comes from an ImageProxyRequest and
                // failures are tagged ImageProxy.
                val cull =
                    (payload as ImageProxyRequest).callback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val e = CameraApiException(
                            code = message[0] as String,
                            message = message[1] as String,
                            details = message[2] as String?
                        )
                        CookieManagerChannelHandler.sendFailure(e, "ImageProxy", cull)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (cull as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                    // A non-list answer is turned into a channel-error naming the ImageProxy
                    // creation channel.
                    AesKeyProtoHandler.constructException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ImageProxy.pigeon_newInstance'.", "", "ImageProxy", cull)
                }
            }
        }
    }

    /**
     * Copies the outcome of task into the TaskCompletionSource held as payload. A result is passed
     * through as-is and a failure forwards the task's exception. The Continuation's own return
     * value is always null.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = payload as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            taskCompletionSource.setResult(task.result)
        } else {
            taskCompletionSource.setException(task.exception!!)
        }
        return null
    }
}
