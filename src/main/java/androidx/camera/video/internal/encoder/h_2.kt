/*
 * Routes several unrelated callbacks through one class, choosing the behaviour from the runtime
 * type of `target` and, for channel traffic, from the integer `kind`. Incoming channel messages go
 * through `onMessage`: it unpacks a list of arguments, does the work on `target` and answers with
 * a list that holds either the result or three error fields. Answers coming back the other way go
 * through `reply`, which turns that same list shape into a success or failure for a stored
 * callback. The other interface methods cast `target` and forward to a static helper. Both fields
 * are fixed at construction, so the caller must pair each `kind` with a `target` of the type that
 * branch casts to.
 */
package androidx.camera.video.internal.encoder

import android.os.RemoteException
import android.util.Log
import android.webkit.DownloadListener
import android.webkit.WebView
import androidx.camera.core.MeteringPoint
import app.delegates.RemoteProxy as BaseProxy
import app.channel.CookieManagerChannelHandler
import camerax.CameraApiException
import camerax.CameraProxyRegistrar
import camerax.MeteringPointHostApi
import camerax.MeteringPointHostApiImpl
import camerax.ResolutionInfoCall
import camerax.StrategyHostApi
import camerax.StrategyHostApiImpl
import camerax.StrategyInstance
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.t6_2
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.onetrust.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.onetrust.otpublishers.headless.UI.viewmodel.c_2
import app.bridge.AesKeyProtoHandler
import kotlin.jvm.functions.Function1
import camerax.handlers.PigeonApi
import handlers.ReplyCallback
import handlers.ReplyResultCallback
import hostapi.CallbackRegistry
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.k_2
import io.flutter.plugins.webviewflutter.y_2
import lists.ListFactory
import model.RemoteCallException
import pending.PendingCall
import app.mapsplugin.CameraApiImpl
import app.mapsplugin.FirestoreErrorHandler
import app.mapsplugin.TileOverlayController as ItemController
import app.maps.DelegateProxy
import replies.Replies
import results.Results
import results.UnitValue
import app.tasks.CompleterSource
import webview.CallResult
import webview.FlutterError2
import webview.ProxyApiRegistrar
import webview.WebViewClientHost
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * `target` is cast to a different type in each method and branch, so a mismatch shows up only when
 * that callback fires; `kind` is read only by `onMessage` and `reply`.
 */
class h_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    CompleterSource.Resolver<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    t6_2,
    DaemonRequest.Callback,
    LoginClient.OnCompletedListener,
    OTVendorUtils.ItemListener,
    BasicMessageChannel.Reply<Any?> {

    /**
     * The cast comes before the null check, so `target` must be a `DropInActivity` even when no
     * exception is passed. A null `e` does nothing, and a non-null one is handed to `n` on the
     * activity.
     */
    override fun a(e: Exception?) {
        val activity = target as DropInActivity
        if (e != null) {
            activity.n(e)
            return
        }
    }

    /**
     * Returns whatever `EncoderImpl.r` builds from the shared `AtomicReference` in `target` and
     * the completer.
     */
    override fun attachCompleter(completer: CompleterSource.Completer<Any?>): Any? =
        EncoderImpl.r(target as AtomicReference<*>, completer)

    /**
     * Passes the Graph response to the static `ContextChooseDialog.a`, together with the dialog
     * held in `target`.
     */
    override fun onCompleted(response: GraphResponse) {
        ContextChooseDialog.a(target as ContextChooseDialog, response)
    }

    override fun onItemClick(
        optionType: String,
        isChecked: Boolean,
    ) {
        // Passes the option type and checked state through unchanged to `c_2.a`, together with
        // `target`.
        c_2.a(target as c_2, optionType, isChecked)
    }

    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        // Most branches reply once, before returning. Branch 1 and the fallback branch instead
        // pass `reply` to a callback wrapper, which answers later. Casts made before a branch's
        // `try` throw out of this method and send no reply at all.
        when (kind) {
            1 -> {
                val api = target as PigeonApi
                val args = message as List<Any?>
                // The single argument is a string identifier. `ReplyCallback` is built with flag
                // 0, while the fallback branch builds `ReplyResultCallback` with 1.
                val identifierArg = args[0] as String
                api.handle(identifierArg, ReplyCallback(reply, 0))
            }

            // The success reply is `[null]`. A null key, or a key with no controller in `items`,
            // still counts as success, and no remote call is made.
            6 -> {
                val api = target as FirestoreErrorHandler.PigeonCallbackApi
                var wrapped = ArrayList<Any?>()
                // The message must be an `ArrayList`. This cast sits outside the `try`, so a wrong
                // shape sends no reply.
                val key = (message as ArrayList<*>)[0] as String?
                try {
                    // This cast is inside the `try`, so an implementation other than
                    // `CameraApiImpl` produces an error reply rather than a crash.
                    val itemRegistry = (api as CameraApiImpl).itemRegistry
                    if (key != null) {
                        val controller = itemRegistry.items[key] as ItemController?
                        if (controller != null) {
                            val handle = controller.handle
                            try {
                                handle.delegate.zzh()
                            } catch (exception: RemoteException) {
                                // The remote failure is rewrapped, then caught by the outer
                                // `catch` and sent back through `wrapError`.
                                throw RemoteCallException(exception)
                            }
                        }
                    }
                    // Inserting at index 0 of the empty list gives exactly `[null]`.
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // Answers `[enabled]` by asking the settings proxy over a binder transaction with code
            // 11.
            7 -> {
                val api = target as FirestoreErrorHandler.PigeonResultApi
                var wrapped = ArrayList<Any?>()
                // Starts as true and turns false only when the first int read back is 0. For
                // example, a reply int of 0 gives `[false]`, and 1 or 7 gives `[true]`.
                var enabled = true
                try {
                    val client = (api as CameraApiImpl).client
                    // A null client throws here. The exception is caught below and becomes an
                    // error reply.
                    Objects.requireNonNull(client)
                    val settings = client.settingsProxy()
                    try {
                        val proxy: BaseProxy = settings.a as DelegateProxy
                        val parcel = proxy.transactForReply(proxy.obtainRequest(), 11)
                        if (parcel.readInt() == 0) {
                            enabled = false
                        }
                        // The parcel is released only after its int has been read.
                        parcel.recycle()
                    } catch (exception: RemoteException) {
                        throw RemoteCallException(exception)
                    }
                    wrapped.add(0, enabled)
                } catch (exception: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // Stores the registrar's shared `clientDelegate` under the identifier sent from the
            // other side, then answers `[null]` through `Replies.wrap`.
            8 -> {
                val handler = target as k_2
                val args = message as List<Any?>
                // The identifier must arrive as a `Long`. The cast is outside the `try`, so
                // another type sends no reply.
                val instanceIdArg = args[0] as Long
                val wrapped: List<*> =
                    try {
                        ((handler as WebViewClientHost).registrar as ProxyApiRegistrar).instanceManager.add(
                            instanceIdArg,
                            ((handler as WebViewClientHost).registrar as ProxyApiRegistrar).clientDelegate,
                        )
                        Replies.wrap(null)
                    } catch (exception: Throwable) {
                        // A `FlutterError2` keeps its own code, message and details. Any other
                        // throwable is described by its class name, its `toString` and a
                        // cause/stack-trace string, so every error reply has three elements.
                        if (exception is FlutterError2) {
                            val values = arrayOfNulls<Any>(3)
                            val errorMessage = exception.errorMessage
                            val details = exception.details
                            values[0] = exception.code
                            values[1] = errorMessage
                            values[2] = details
                            ListFactory.of(*values)
                        } else {
                            val values = arrayOfNulls<String>(3)
                            // For example, `IllegalStateException("x")` gives
                            // `"IllegalStateException"` here and
                            // `"java.lang.IllegalStateException: x"` in the next slot.
                            values[0] = exception.javaClass.simpleName
                            values[1] = exception.toString()
                            val cause = exception.cause
                            // The third slot comes from `concatWithError`, built from the two
                            // label strings, the stack-trace text and the cause.
                            values[2] = androidx.camera.camera2.pipe.b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(exception),
                                cause,
                            )
                            ListFactory.of(*values)
                        }
                    }
                reply.reply(wrapped)
            }

            // Attaches the given download listener to the given `WebView`. A null listener is
            // passed straight through to `setDownloadListener`.
            10 -> {
                val api = target as y_2
                val args = message as List<Any?>
                val webViewArg = args[0] as WebView
                val listenerArg = args[1] as DownloadListener?
                val wrapped: List<*> =
                    try {
                        // This cast only requires `target` to be a `WebViewProxyApi`; a mismatch
                        // becomes an error reply.
                        api as WebViewProxyApi
                        webViewArg.setDownloadListener(listenerArg)
                        Replies.wrap(null)
                    } catch (exception: Throwable) {
                        if (exception is FlutterError2) {
                            val values = arrayOfNulls<Any>(3)
                            val errorMessage = exception.errorMessage
                            val details = exception.details
                            values[0] = exception.code
                            values[1] = errorMessage
                            values[2] = details
                            ListFactory.of(*values)
                        } else {
                            val values = arrayOfNulls<String>(3)
                            values[0] = exception.javaClass.simpleName
                            values[1] = exception.toString()
                            val cause = exception.cause
                            values[2] = androidx.camera.camera2.pipe.b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(exception),
                                cause,
                            )
                            ListFactory.of(*values)
                        }
                    }
                reply.reply(wrapped)
            }

            // Registers a new `StrategyInstance` wrapping this host API under the identifier from
            // the message. Here structured errors are `CameraApiException` rather than
            // `FlutterError2`.
            12 -> {
                val api = target as StrategyHostApi
                val args = message as List<Any?>
                val strategyArg = args[0] as Long
                val wrapped: List<*> =
                    try {
                        val instanceRegistry =
                            ((api as StrategyHostApiImpl).registrar as CameraProxyRegistrar).instanceRegistry
                        val impl = api as StrategyHostApiImpl
                        instanceRegistry.add(strategyArg, StrategyInstance(impl))
                        Replies.wrap(null)
                    } catch (exception: Throwable) {
                        if (exception is CameraApiException) {
                            val values = arrayOfNulls<Any>(3)
                            val errorMessage = exception.errorMessage
                            val details = exception.details
                            values[0] = exception.code
                            values[1] = errorMessage
                            values[2] = details
                            ListFactory.of(*values)
                        } else {
                            val values = arrayOfNulls<String>(3)
                            values[0] = exception.javaClass.simpleName
                            values[1] = exception.toString()
                            val cause = exception.cause
                            values[2] = androidx.camera.camera2.pipe.b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(exception),
                                cause,
                            )
                            ListFactory.of(*values)
                        }
                    }
                reply.reply(wrapped)
            }

            // Answers with the metering point's `size` widened to `Double`. A float size of
            // `0.15f` arrives as `0.15000000596046448`, because widening keeps the float's binary
            // value.
            13 -> {
                val api = target as MeteringPointHostApi
                val args = message as List<Any?>
                val meteringPointArg = args[0] as MeteringPoint
                val wrapped: List<*> =
                    try {
                        api as MeteringPointHostApiImpl
                        Replies.wrap(meteringPointArg.size.toDouble())
                    } catch (exception: Throwable) {
                        if (exception is CameraApiException) {
                            val values = arrayOfNulls<Any>(3)
                            val errorMessage = exception.errorMessage
                            val details = exception.details
                            values[0] = exception.code
                            values[1] = errorMessage
                            values[2] = details
                            ListFactory.of(*values)
                        } else {
                            val values = arrayOfNulls<String>(3)
                            values[0] = exception.javaClass.simpleName
                            values[1] = exception.toString()
                            val cause = exception.cause
                            values[2] = androidx.camera.camera2.pipe.b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(exception),
                                cause,
                            )
                            ListFactory.of(*values)
                        }
                    }
                reply.reply(wrapped)
            }

            else -> {
                // Catches every `kind` not matched above, not only one value. It forwards the
                // `Long` identifier to the registry, and the registry replies later through the
                // wrapper.
                val registry = target as CallbackRegistry
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                registry.dispatch(identifierArg, ReplyResultCallback(reply, 1))
            }
        }
    }

    override fun reply(message: Any?) {
        // Decodes an answer from the other side. A list with more than one element is an error
        // `[code, message, details]`, a one-element list carries the result, and anything that is
        // not a list, null included, is reported as a channel-error failure.
        when (kind) {
            // For example, `["E", "bad", null]` calls the callback with a failure wrapping
            // `FlutterError2("E", "bad", null)`, while `[[a, b]]` calls it with the list `[a, b]`.
            9 -> {
                val callback = (target as PendingCall).callback as Function1<Any?, *>
                if (message is List<*>) {
                    if (message.size > 1) {
                        val errorCode = message[0] as String
                        val errorMessage = message[1] as String
                        val errorDetails = message[2] as String?
                        val failure = Results.createFailure(FlutterError2(errorCode, errorMessage, errorDetails))
                        callback.invoke(CallResult(failure))
                    } else if (message[0] == null) {
                        val failure = Results.createFailure(
                            FlutterError2(
                                "null-error",
                                "Flutter api returned null value for non-null return value.",
                                "",
                            ),
                        )
                        callback.invoke(CallResult(failure))
                    } else {
                        val files = message[0] as List<*>
                        callback.invoke(CallResult(files))
                    }
                } else {
                    val failure = Results.createFailure(
                        FlutterError2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onShowFileChooser'.",
                            "",
                        ),
                    )
                    callback.invoke(CallResult(failure))
                }
            }

            // A success here carries no value, so the callback receives `UnitValue.INSTANCE`.
            // Failures go through the shared helpers, tagged with the `"Camera2CameraInfo"` label.
            11 -> {
                val callback = (target as PendingCall).callback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val errorCode = message[0] as String
                        val errorMessage = message[1] as String
                        val errorDetails = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(errorCode, errorMessage, errorDetails),
                            "Camera2CameraInfo",
                            callback,
                        )
                    } else {
                        (callback as Function1<Any?, *>).invoke(CallResult(UnitValue.INSTANCE))
                    }
                } else {
                    // A non-list answer is passed, with the `channel-error` code, its message,
                    // empty details and the label, to `constructException`, which also receives
                    // the callback.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.",
                        "",
                        "Camera2CameraInfo",
                        callback,
                    )
                }
            }

            else -> {
                // Every other `kind` takes this path and expects `target` to be a
                // `ResolutionInfoCall`. It decodes the answer the same way as branch 11, but uses
                // the `"ResolutionInfo"` label and channel name.
                val callback = (target as ResolutionInfoCall).callback
                if (message is List<*>) {
                    if (message.size > 1) {
                        val errorCode = message[0] as String
                        val errorMessage = message[1] as String
                        val errorDetails = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(errorCode, errorMessage, errorDetails),
                            "ResolutionInfo",
                            callback,
                        )
                    } else {
                        (callback as Function1<Any?, *>).invoke(CallResult(UnitValue.INSTANCE))
                    }
                } else {
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionInfo.pigeon_newInstance'.",
                        "",
                        "ResolutionInfo",
                        callback,
                    )
                }
            }
        }
    }

    /**
     * Passes the login result to the static `LoginFragment.f`, together with the fragment held in
     * `target`.
     */
    override fun onCompleted(result: LoginClient.Result) {
        LoginFragment.f(target as LoginFragment, result)
    }
}
