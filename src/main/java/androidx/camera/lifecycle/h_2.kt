/*
 * A single callback object that stores an untyped payload and a numeric kind, and serves as
 * function, completer provider, drop-in listener, event mapper, notice listener, task success
 * listener, channel message handler and channel reply. Each callback casts the payload to the type
 * it needs, so the payload given at construction must match the callbacks that will actually be
 * invoked. Only onMessage and reply branch on kind. Every other callback ignores kind. onMessage
 * unpacks a list of arguments, performs one platform call and replies with either a wrapped result
 * or a three-element error list. reply reads an incoming channel response as success, error or
 * connection failure.
 */
package androidx.camera.lifecycle

import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.camera.core.ImageProxy
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.video.Recorder
import androidx.camera.video.internal.encoder.BufferCopiedEncodedData
import camerax.AspectRatioStrategyHost
import camerax.CameraApiException
import camerax.CameraStateErrorReply
import camerax.ImageProxyHandler
import camerax.ImageProxyHost
import camerax.RecorderHandler
import camerax.RecorderHost
import app.bridge.AesKeyProtoHandler
import channels.ChannelApi
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.j4_2
import com.braintreepayments.api.k4_2
import com.braintreepayments.api.l3_2
import com.datadoghq.flutter.DatadogRumEventMapper
import com.google.android.gms.tasks.OnSuccessListener
import eventmapper.EventMapping
import firestore.FirestoreErrorHandler
import functional.ValueFunction
import app.tasks.CompleterSource
import hostapi.MapHostApi
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.v
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import listeners.NoticeReceiver
import lists.ListFactory
import notice.Notice
import notifier.Notifier
import operations.PendingOperation
import replies.ReplyForwarder
import app.channel.CookieManagerChannelHandler
import results.ResultLists
import rumevents.RumEventRecord
import taskresults.TaskResult
import webview.CookieManagerHandler
import webview.CookieRemovalCallback
import webview.ViewHandler
import webview.WebSettingsHandler
import webview.WebViewError

class h_2 : ValueFunction, CompleterSource.CompleterProvider, k4_2, EventMapping, Notifier.Listener,
    OnSuccessListener<Any?>, BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?> {

    /**
     * The object that every callback casts to its own expected type; if the runtime type does not
     * match the callback being invoked, that cast throws ClassCastException.
     */
    @JvmField
    val payload: Any?

    // Selects which of the callback behaviours this instance provides
    @JvmField
    val kind: Int

    /**
     * Fixes kind to 6, so reply takes the branch that reads the payload as a channel name; the
     * watcher argument is not stored.
     */
    constructor(watcher: ChannelApi?, storeType: String?) {
        kind = 6
        payload = storeType
    }

    /**
     * Kind values handled explicitly are 8, 9, 10, 11, 13 and 14 in onMessage and 6 in reply; any
     * other value falls into the else branch of the method that is called.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Only checks that the payload is a NoticeReceiver, throwing if it is not; the notice itself
     * is not used.
     */
    override fun onNotify(notice: Notice?) {
        payload as NoticeReceiver
    }

    /**
     * Passes the payload, as g_2, together with the input to ProcessCameraProvider.Companion.a and
     * returns its result unchanged.
     */
    override fun apply(input: Any?): Any? {
        return ProcessCameraProvider.Companion.a(payload as g_2?, input)
    }

    /**
     * Forwards the completer and the payload, cast to AtomicReference, to
     * BufferCopiedEncodedData.a.
     */
    override fun attachCompleter(completer: CompleterSource.Completer<*>?): Any? {
        return BufferCopiedEncodedData.a(payload as AtomicReference<*>?, completer)
    }

    /**
     * A non-null result goes to activity.k; otherwise the error path runs even when error is also
     * null.
     */
    override fun b(dropInResult: j4_2?, error: Exception?) {
        val activity = payload as DropInActivity

        if (dropInResult != null) {
            activity.k(dropInResult)
        } else {
            val analytics = activity.j
            val callback = l3_2(activity)
            // Registers a new l3_2 bound to the activity through activity.j.a before the error is
            // passed to activity.n.
            analytics.a.l(callback)
            activity.n(error)
        }
    }

    /**
     * Delegates mapping to the static DatadogRumEventMapper.g with the payload as the mapper; the
     * event must be a RumEventRecord or null.
     */
    override fun map(event: Any?): Any? {
        val eventMapper = payload as DatadogRumEventMapper?
        return DatadogRumEventMapper.g(eventMapper, event as RumEventRecord?)
    }

    /**
     * The message must be a List whose positions carry the arguments in a fixed order. Casts that
     * happen before a try block throw out of this method instead of producing an error reply.
     */
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        when (kind) {
            8 -> {
                val host = payload as io.flutter.plugins.webviewflutter.h_2?
                val args = message as List<Any?>
                val manager = args[0] as CookieManager
                // No reply is sent here; the outcome reaches the caller through the forwarder once
                // the removal callback fires.
                val callback = ReplyForwarder(reply, 1)
                // The host is only type-checked; the cookies are removed through the manager taken
                // from the arguments.
                host as CookieManagerHandler
                manager.removeAllCookies(CookieRemovalCallback(callback))
            }

            9 -> {
                val host = payload as io.flutter.plugins.webviewflutter.t_2?
                val args = message as List<Any?>
                val view = args[0] as View
                // The Long values are narrowed with toInt, which keeps only the low 32 bits, so
                // 4294967297L scrolls by 1.
                val x = args[1] as Long
                val y = args[2] as Long
                val wrapped = try {
                    host as ViewHandler
                    view.scrollBy(x.toInt(), y.toInt())
                    ResultLists.wrap(null)
                } catch (exception: Throwable) {
                    // Any throwable in this block, including a failed host cast, is sent back as
                    // an error list instead of propagating.
                    exception.wrapWebViewError()
                }
                reply.reply(wrapped)
            }

            10 -> {
                val host = payload as v?
                val args = message as List<Any?>
                val settings = args[0] as WebSettings
                val support = args[1] as Boolean
                val wrapped = try {
                    host as WebSettingsHandler
                    settings.setSupportMultipleWindows(support)
                    ResultLists.wrap(null)
                } catch (exception: Throwable) {
                    exception.wrapWebViewError()
                }
                reply.reply(wrapped)
            }

            11 -> {
                val host = payload as AspectRatioStrategyHost?
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped = try {
                    // A null host makes the non-null assertion throw inside the try, so it comes
                    // back as an error list. The identifier is tied to the 4:3 fallback-auto
                    // strategy constant.
                    host!!.registrar.instanceManager.addInstance(
                        identifier, AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
                    )
                    ResultLists.wrap(null)
                } catch (exception: Throwable) {
                    exception.wrapCameraError()
                }
                reply.reply(wrapped)
            }

            13 -> {
                val host = payload as ImageProxyHost?
                val args = message as List<Any?>
                val proxy = args[0] as ImageProxy
                val wrapped = try {
                    host as ImageProxyHandler
                    // Spreads the proxy's plane array into a list so it can be wrapped as a single
                    // result value.
                    ResultLists.wrap(Arrays.asList(*proxy.planes))
                } catch (exception: Throwable) {
                    exception.wrapCameraError()
                }
                reply.reply(wrapped)
            }

            14 -> {
                val host = payload as RecorderHost?
                val args = message as List<Any?>
                val recorder = args[0] as Recorder
                val wrapped = try {
                    host as RecorderHandler
                    // Replies with the recorder's current quality selector.
                    ResultLists.wrap(recorder.qualitySelector)
                } catch (exception: Throwable) {
                    exception.wrapCameraError()
                }
                reply.reply(wrapped)
            }

            else -> {
                // Covers every kind not matched above. A null host throws here, outside any try,
                // before handleMap is called.
                val host = payload as MapHostApi?
                val args = message as List<Any?>
                val arguments = args[0] as Map<String, Any?>
                host!!.handleMap(arguments, androidx.camera.camera2.pipe.internal.c_2(reply, 2))
            }
        }
    }

    /**
     * The task result is cast but not used; the operation's own pendingValue is delivered instead.
     */
    override fun onSuccess(result: Any?) {
        val operation = payload as PendingOperation
        val taskResult = result as TaskResult?

        operation.deliver(operation.pendingValue)
    }

    override fun reply(response: Any?) {
        when (kind) {
            6 -> {
                val channelName = payload as String?
                if (response is List<*>) {
                    // A list with more than one element is read as an error triple of code,
                    // message and details. A list of one element or an empty list counts as
                    // success, and kind 6 does nothing in that case.
                    if (response.size > 1) {
                        val code = response[0] as String?
                        val errorMessage = response[1] as String?
                        val details = response[2]
                        FirestoreErrorHandler.FirestoreError(code, errorMessage, details)
                    }
                } else {
                    // Any non-list response, null included, is treated as a failure to reach the
                    // channel named by the payload.
                    FirestoreErrorHandler.connectionError(channelName)
                }
            }

            else -> {
                // The payload must be a CameraStateErrorReply; its callback receives either the
                // success or the failure.
                val callback = (payload as CameraStateErrorReply).callback
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val errorMessage = response[1] as String
                        val details = response[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(code, errorMessage, details), "CameraStateStateError", callback
                        )
                    } else {
                        // Success is reported as Result.success(Unit) through an unchecked cast of
                        // the stored callback.
                        @Suppress("UNCHECKED_CAST")
                        (callback as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                    // The failure carries code channel-error, an empty details string and the
                    // CameraStateStateError tag.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraStateStateError.pigeon_newInstance'.",
                        "",
                        "CameraStateStateError",
                        callback
                    )
                }
            }
        }
    }

    /**
     * Converts a throwable into the three-element error list used by the web view kinds. A
     * WebViewError keeps its own code, message and details. Any other throwable becomes its simple
     * class name, its toString text and a string built from its cause and stack trace.
     */
    private fun Throwable.wrapWebViewError(): List<*> {
        return if (this is WebViewError) {
            ListFactory.listOf(
                this.code,
                this.errorMessage,
                this.details
            )
        } else {
            ListFactory.listOf(
                this.javaClass.simpleName,
                this.toString(),
                androidx.camera.camera2.pipe.b_2.concatWithError(
                    "Cause: ", ", Stacktrace: ", Log.getStackTraceString(this), this.cause
                )
            )
        }
    }

    /**
     * Same shape as the web view variant but keyed on CameraApiException; kinds 11, 13 and 14 use
     * it.
     */
    private fun Throwable.wrapCameraError(): List<*> {
        return if (this is CameraApiException) {
            ListFactory.listOf(
                this.code,
                this.errorMessage,
                this.details
            )
        } else {
            ListFactory.listOf(
                this.javaClass.simpleName,
                this.toString(),
                androidx.camera.camera2.pipe.b_2.concatWithError(
                    "Cause: ", ", Stacktrace: ", Log.getStackTraceString(this), this.cause
                )
            )
        }
    }
}
