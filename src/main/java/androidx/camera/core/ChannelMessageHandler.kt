/*
 * Puts several Android, Flutter and SQLite callback interfaces in one class, so one object can act
 * as a message handler, reply sink, listener or open-helper factory for the target it wraps. Only
 * onMessage and reply branch on mode; the other callbacks cast target and forward to it. Handlers
 * that answer directly use one wire shape: a one-element list holds the result or null, and a
 * three-element list holds an error's code, message and details. reply reads that same shape back
 * from Dart and turns error lists into CameraApiException failures.
 */
package androidx.camera.core

import androidx.activity.result.ActivityResult
import app.callbacks.MultiCallbackAdapter
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.webkit.WebView
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.interop.Camera2CameraInfo
import camerax.AnalysisUseCaseHolder
import camerax.CameraApiException
import camerax.CameraInfoHost
import camerax.DeviceOrientationManager
import camerax.OrientationListener
import camerax.SelectorHolder
import app.bridge.AesKeyProtoHandler
import com.braintreepayments.api.ClientTokenProvider
import com.facebook.login.LoginFragment
import com.google.android.gms.tasks.OnSuccessListener
import functions.Block
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import java.io.IOException
import java.util.Arrays
import app.mapsplugin.CameraApiImpl
import app.mapsplugin.FirestoreErrorHandler
import maps.ListReply
import app.listeners.SnapshotReadyCallbackWrapper as SnapshotListener
import camerax.handlers.PigeonApi
import plugin.ReplyAdapter
import app.channel.CookieManagerChannelHandler
import plugin.CallbackRegistry
import remote.BackCallback
import results.ResultHandler
import results.ResultListener
import androidx.sqlite.db.SupportSQLiteOpenHelper
import sqliteimpl.FrameworkOpenHelper
import webview.FlutterAssetManager
import webview.FlutterError2 as WebViewError
import webview.WebViewRegistrar

/**
 * Shared callback object whose behaviour is selected by [mode]; [target] holds the object it acts on.
 */
class ChannelMessageHandler(
    @JvmField val target: Any?,
    @JvmField val mode: Int,
) : RotationProvider.Listener,
    BasicMessageChannel.MessageHandler<Any?>,
    OnSuccessListener<Any?>,
    ActivityResultCallback<Any?>,
    SupportSQLiteOpenHelper.Factory,
    BasicMessageChannel.Reply<Any?> {

    /**
     * Ignores mode and builds a helper for the Context in target. A null or empty database name is
     * rejected before any helper exists, so the name passed on is never empty.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val name = configuration.name
        val callback = configuration.callback
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    /**
     * Ignores mode: target must be a Block and the result an ActivityResult, and both are passed
     * unchanged to LoginFragment.e.
     */
    override fun onActivityResult(result: Any?) {
        LoginFragment.e(target as Block, result as ActivityResult)
    }

    /**
     * Each mode expects its own target type and message layout. Most casts of the message sit
     * outside the try blocks, so a mismatch there is thrown from here rather than sent as an error
     * reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (mode) {
            1 -> {
                val api = target as PigeonApi
                val args = message as List<Any?>
                api.request(args[0] as String, ReplyAdapter(reply, 0))
            }
            // This branch answers through listReply rather than reply. When the snapshot call
            // succeeds, nothing is sent from here; the callback chain built around listReply
            // completes it later.
            5 -> {
                val wrapped = ArrayList<Any?>()
                val listReply = ListReply(wrapped, reply)
                val cameraConfig = (target as CameraApiImpl).cameraConfig
                // With no camera config, the error goes straight back through listReply carrying
                // the code and method name shown, and no snapshot is requested.
                if (cameraConfig == null) {
                    listReply.replyError(FirestoreErrorHandler.Error("GoogleMap uninitialized", "takeSnapshot", null))
                } else {
                    val callback = MultiCallbackAdapter(listReply, 5)
                    try {
                        cameraConfig.delegate.F0(SnapshotListener(callback), null)
                    } catch (e: RemoteException) {
                        throw BackCallback(e)
                    }
                }
            }
            // Answers synchronously. On success the reply is [enabled]. Any Throwable, including
            // the NullPointerException from a missing camera config, is replaced by the list
            // wrapError builds.
            6 -> {
                var wrapped = ArrayList<Any?>()
                try {
                    val cameraConfig = (target as CameraApiImpl).cameraConfig!!
                    val enabled = try {
                        cameraConfig.delegate.B1()
                    } catch (e: RemoteException) {
                        throw BackCallback(e)
                    }
                    wrapped.add(0, enabled)
                } catch (e: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(wrapped)
            }
            // Lists the asset names under path. A null array from the asset manager becomes an
            // empty list, so that success reply is [[]], not [null].
            7 -> {
                val args = message as List<Any?>
                val assetManager = args[0] as FlutterAssetManager
                val path = args[1] as String
                val wrapped: List<Any?> = try {
                    val assets: List<String> = try {
                        val names = assetManager.assetManager.list(path)
                        if (names == null) ArrayList() else Arrays.asList(*names)
                    } catch (e: IOException) {
                        throw RuntimeException(e.message)
                    }
                    listOf(assets)
                } catch (e: Throwable) {
                    if (e is WebViewError) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            // Stores the view's settings object in the instance manager under the identifier sent
            // from Dart; success replies [null].
            8 -> {
                val args = message as List<Any?>
                val view = args[0] as WebView
                val identifier = args[1] as Long
                val wrapped: List<Any?> = try {
                    ((target as WebViewProxyApi).a as WebViewRegistrar).instanceManager
                        .addDartCreatedInstance(identifier, view.settings)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is WebViewError) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            // Same pattern for a camera: the CameraInfo from Dart is converted with
            // Camera2CameraInfo.from and stored under the given identifier. Typed errors are
            // recognised as CameraApiException.
            10 -> {
                val api = target as CameraInfoHost
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val info = args[1] as CameraInfo
                val wrapped: List<Any?> = try {
                    api.registrar.instanceManager.addDartCreatedInstance(identifier, Camera2CameraInfo.from(info))
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            11 -> {
                val args = message as List<Any?>
                val manager = args[0] as DeviceOrientationManager
                val wrapped: List<Any?> = try {
                    val listener = manager.listener
                    // An existing listener is disabled and cleared first, with lastOrientation
                    // reset to 0, so the old and new listeners are never both enabled.
                    if (listener != null) {
                        manager.lastOrientation = 0
                        listener.disable()
                        manager.listener = null
                    }
                    // The analyzer comes from the holder's registrar. If that registrar is not an
                    // AnalysisUseCaseHolder, the cast fails inside the try and the failure becomes
                    // an error reply.
                    val newListener = OrientationListener(manager, (manager.holder.registrar as AnalysisUseCaseHolder).analyzer)
                    manager.listener = newListener
                    newListener.enable()
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // Every other mode, unlisted ones included, treats target as a CallbackRegistry.
                // It passes the first argument, a map of names to nullable flags, to update with
                // ReplyAdapter tag 1.
                val api = target as CallbackRegistry
                val args = message as List<Any?>
                api.update(args[0] as Map<String, Boolean?>, ReplyAdapter(reply, 1))
            }
        }
    }

    /**
     * Ignores mode and forwards the new rotation to the UseCase in target.
     */
    override fun onRotationChanged(rotation: Int) {
        (target as UseCase).onProviderRotationChanged(rotation)
    }

    override fun onSuccess(result: Any?) {
        (target as ResultListener).invoke(result)
    }

    /**
     * Reads Dart's answer to a pigeon_newInstance call. A list of more than one element is an
     * error. A list of zero or one elements counts as success and triggers nothing. Anything that
     * is not a list, null included, is reported as a channel error.
     */
    override fun reply(response: Any?) {
        when (mode) {
            12 -> {
                val callback = (target as ResultHandler).callback
                if (response is List<*>) {
                    if (response.size > 1) {
                        // For example, ["bad", "msg", null] becomes CameraApiException("bad",
                        // "msg", null), reported to the handler's callback under
                        // MeteringPointFactory.
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        CookieManagerChannelHandler.sendFailure(CameraApiException(code, message, details), "MeteringPointFactory", callback)
                    }
                } else {
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.MeteringPointFactory.pigeon_newInstance'.",
                        "",
                        "MeteringPointFactory",
                        callback
                    )
                }
            }
            else -> {
                // Every mode other than 12 treats target as a SelectorHolder and reports under
                // ResolutionSelector, with the same list rules as mode 12.
                val callback = (target as SelectorHolder).callback
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        CookieManagerChannelHandler.sendFailure(CameraApiException(code, message, details), "ResolutionSelector", callback)
                    }
                } else {
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionSelector.pigeon_newInstance'.",
                        "",
                        "ResolutionSelector",
                        callback
                    )
                }
            }
        }
    }
}
