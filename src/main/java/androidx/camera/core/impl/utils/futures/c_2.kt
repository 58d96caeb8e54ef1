/*
 * Dispatches one object's callbacks by an integer kind: the constructor pairs a target with a
 * kind, and each interface method switches on kind, casts target to the type that branch expects
 * and acts on it. Message handlers decode the incoming argument list, run the call, and reply with
 * a one-element success list or an error list built from the thrown exception. Reply handling runs
 * the other way, turning a reply list into a success or failure result for the target's callback.
 * Data loading and completer attachment ignore kind and assume a fixed target type, so each kind
 * must be paired with a matching target.
 */
package androidx.camera.core.impl.utils.futures

import android.os.RemoteException
import android.util.Log
import android.util.Size
import androidx.activity.result.ActivityResultCallback
import api.CameraApiImpl
import api.FirestoreErrorHandler
import com.google.common.util.concurrent.ListenableFuture
import camerax.CameraError
import camerax.CameraResult
import camerax.SizeApi
import androidx.camera.core.ResolutionInfo
import app.bridge.AesKeyProtoHandler
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.l3_2
import com.solraren.android.analytics.internal.features.clientmode.ui.settings.SettingsActivity
import com.toolstation.mobile_app.MainActivity
import devices.DeviceApi
import errors.BackCallback
import handlers.CallbackHolder
import handlers.MessageApi
import handlers.ReplyCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.y_2
import java.util.Objects
import metering.MeteringCallbackHolder
import app.channel.CookieManagerChannelHandler
import remote.RemoteProxy
import results.LaunchResult
import service.StatusServiceProxy
import app.tasks.CompleterSource
import webchrome.AlertCallbackHolder
import webkit.FlutterError2
import webkit.ResultWrapper
import webkit.WebViewClientHost

/**
 * Shared callback for several channels and activities; [kind] selects the behaviour
 * and [target] is the object the selected behaviour works on.
 */
class c_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    CompleterSource.CompleterProvider,
    BasicMessageChannel.MessageHandler<Any?>,
    ActivityResultCallback<Any?>,
    BasicMessageChannel.Reply<Any?> {
    /**
     * A non-null list wins even when error is also set: the list is stored in h.v.value and a new
     * l3_2 built from the activity is passed to j.a.l; only a null list sends error to n.
     */
    fun onDataLoaded(list: ArrayList<Any>?, error: Exception?) {
        val dropInActivity = target as DropInActivity
        if (list != null) {
            dropInActivity.h.v.value = list
            dropInActivity.j.a.l(l3_2(dropInActivity))
        } else {
            dropInActivity.n(error)
        }
    }

    /**
     * Only meaningful when target is a ListenableFuture; any other target type fails the cast here.
     */
    override fun attachCompleter(completer: CompleterSource.Completer<*>): Any? {
        // Delegates to Futures.c with the target future and the completer, returning whatever it
        // returns.
        return Futures.c(target as ListenableFuture<*>?, completer)
    }

    /**
     * Kind 2 casts the value to Boolean and delivers it to the activity's pendingResult; every
     * other kind casts both target and value and hands them to SettingsActivity.a.
     */
    override fun onActivityResult(value: Any?) {
        when (kind) {
            2 -> {
                val mainActivity = target as MainActivity
                val granted = value as Boolean
                val pendingResult = mainActivity.pendingResult
                if (pendingResult != null) {
                    pendingResult.success(granted)
                }
                // Cleared whether or not it was set, so each pending result receives at most one
                // answer from this callback.
                mainActivity.pendingResult = null
            }

            else -> {
                SettingsActivity.a(target as SettingsActivity?, value as LaunchResult?)
            }
        }
    }

    /**
     * Kinds 1, 5, 6, 8 and 11 have their own branches; any other kind treats target as DeviceApi.
     */
    override fun onMessage(obj: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            1 -> {
                val messageApi = target as MessageApi
                val args = obj as List<Any?>
                // Only the first argument is read, as a String; the reply is wrapped in
                // ReplyCallback(reply, 0), so the answer is sent later by that callback rather
                // than here.
                messageApi.handle(args[0] as String, ReplyCallback(reply, 0))
            }

            5 -> {
                val cameraApi = target as FirestoreErrorHandler.PigeonApiCameraApi?
                var list: ArrayList<Any?> = ArrayList()
                try {
                    // The cast to CameraApiImpl sits inside try, so a target of another type, or
                    // null, becomes an error reply instead of an exception escaping onMessage.
                    list.add(0, (cameraApi as CameraApiImpl).enabled)
                } catch (th: Throwable) {
                    list = FirestoreErrorHandler.wrapError(th)
                }
                reply.reply(list)
            }

            6 -> {
                val statusApi = target as FirestoreErrorHandler.PigeonApiStatusApi?
                var list: ArrayList<Any?> = ArrayList()
                try {
                    val client = (statusApi as CameraApiImpl).client
                    // When no client is set this throws NullPointerException, which the outer
                    // catch turns into an error reply.
                    Objects.requireNonNull(client)
                    val service = client.getService()
                    val enabled: Boolean
                    try {
                        // A RemoteException from the binder call is rethrown as BackCallback, so
                        // the outer catch reports it like any other failure.
                        val proxy: RemoteProxy = service.a as StatusServiceProxy
                        // Remote transaction 19 answers with a boolean written as an int.
                        val parcel = proxy.transact(proxy.obtainRequest(), 19)
                        // Any non-zero int reads as true, e.g. 1 gives true and 0 gives false.
                        enabled = parcel.readInt() != 0
                        parcel.recycle()
                    } catch (e: RemoteException) {
                        throw BackCallback(e)
                    }
                    // The success reply is a one-element list such as [true].
                    list.add(0, enabled)
                } catch (th: Throwable) {
                    list = FirestoreErrorHandler.wrapError(th)
                }
                reply.reply(list)
            }

            8 -> {
                // target is cast to y_2 here and, inside try, to WebViewProxyApi, whose a field
                // must be a WebViewClientHost for registration to succeed.
                val proxyApi = target as y_2?
                val args = obj as List<Any?>
                // Argument 0 is the identifier under which the new instance is registered.
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    ((proxyApi as WebViewProxyApi).a as WebViewClientHost).instanceManager
                        .addInstance(identifier, proxyApi.a())
                    // A list holding a single null signals success with no return value.
                    listOf(null)
                } catch (th: Throwable) {
                    // Errors become a three-element list: code, message and details for
                    // FlutterError2; otherwise the class name, toString and a
                    // cause-plus-stacktrace text built by concatWithError.
                    if (th is FlutterError2) {
                        listOf(th.code, th.errorMessage, th.details)
                    } else {
                        listOf(
                            th.javaClass.simpleName,
                            th.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError(
                                "Cause: ", ", Stacktrace: ", Log.getStackTraceString(th), th.cause
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }

            // Same reply shape as kind 8, but errors of type CameraError supply their own code,
            // message and details.
            11 -> {
                val sizeApi = target as SizeApi?
                val args = obj as List<Any?>
                val identifier = args[0] as Long
                // Argument 1 must already be a Size; it is wrapped in a new ResolutionInfo before
                // being registered under the identifier.
                val size = args[1] as Size
                val wrapped: List<Any?> = try {
                    // The !! throws inside try, so a null target yields an error reply describing
                    // a NullPointerException.
                    sizeApi!!.registrar.instanceManager.addInstance(identifier, ResolutionInfo(size))
                    listOf(null)
                } catch (th: Throwable) {
                    if (th is CameraError) {
                        listOf(th.code, th.errorMessage, th.details)
                    } else {
                        listOf(
                            th.javaClass.simpleName,
                            th.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError(
                                "Cause: ", ", Stacktrace: ", Log.getStackTraceString(th), th.cause
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                // The incoming message is ignored; the reply is wrapped in b_2 with 4 and passed
                // to request, which answers it later.
                val deviceApi = target as DeviceApi
                deviceApi.request(androidx.camera.lifecycle.b_2(reply, 4))
            }
        }
    }

    /**
     * Kinds 7, 9 and the default read the same shape: more than one element means an error of
     * code, message and details; one element or none means success; anything that is not a list
     * means the channel could not be reached.
     */
    override fun reply(obj: Any?) {
        when (kind) {
            7 -> {
                val callback = (target as AlertCallbackHolder).callback as (Any?) -> Unit
                if (obj is List<*>) {
                    // For example ["code", "msg", null] yields a failure carrying those three
                    // values, while [null] yields success.
                    if (obj.size > 1) {
                        val code = obj[0] as String
                        val message = obj[1] as String
                        // details may be null; code and message must be Strings or the cast
                        // throws.
                        val details = obj[2] as String?
                        callback(ResultWrapper(Result.failure<Unit>(FlutterError2(code, message, details))))
                    } else {
                        callback(ResultWrapper(Result.success(Unit)))
                    }
                } else {
                    // A non-list reply, including null, is reported as a channel-error failure
                    // naming the onJsAlert channel, with empty details.
                    callback(
                        ResultWrapper(
                            Result.failure<Unit>(
                                FlutterError2(
                                    "channel-error",
                                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onJsAlert'.",
                                    ""
                                )
                            )
                        )
                    )
                }
            }

            9 -> {
                // Same decoding as kind 7, but failures carry CameraError and results are wrapped
                // in CameraResult.
                val callback = (target as CallbackHolder).callback as (Any?) -> Unit
                if (obj is List<*>) {
                    if (obj.size > 1) {
                        val code = obj[0] as String
                        val message = obj[1] as String
                        val details = obj[2] as String?
                        callback(CameraResult(Result.failure<Unit>(CameraError(code, message, details))))
                    } else {
                        callback(CameraResult(Result.success(Unit)))
                    }
                } else {
                    // A non-list reply names the onDeviceOrientationChanged channel in its
                    // channel-error failure.
                    callback(
                        CameraResult(
                            Result.failure<Unit>(
                                CameraError(
                                    "channel-error",
                                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.onDeviceOrientationChanged'.",
                                    ""
                                )
                            )
                        )
                    )
                }
            }

            else -> {
                // The callback is cast to a function only on the success path; both failure paths
                // pass it on uncast, tagged with the MeteringPoint label.
                val callback = (target as MeteringCallbackHolder).callback
                // Error replies are forwarded to the callback through the shared helpers; a reply
                // with one element or fewer is reported to the callback as success.
                if (obj is List<*>) {
                    if (obj.size > 1) {
                        val code = obj[0] as String
                        val message = obj[1] as String
                        val details = obj[2] as String?
                        CookieManagerChannelHandler.sendFailure(CameraError(code, message, details), "MeteringPoint", callback)
                    } else {
                        (callback as (Any?) -> Unit)(CameraResult(Result.success(Unit)))
                    }
                } else {
                    // A non-list reply, including null, is passed with the pigeon_newInstance
                    // channel name, a channel-error code and empty details to constructException.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.MeteringPoint.pigeon_newInstance'.",
                        "",
                        "MeteringPoint",
                        callback
                    )
                }
            }
        }
    }
}
