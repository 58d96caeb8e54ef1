/*
 * Routes Flutter channel messages for camera, web view, platform and messaging APIs, and also
 * serves as a Gson EnumMap factory, a Facebook dialog listener, a Preview reply handler and a Task
 * completion listener. Each instance pairs a target object with a kind; onMessage branches on
 * kind, and every callback casts the target to the type it needs. Most branches decode a
 * positional argument list, call the API, and reply once with [result] or an error list. The zoom
 * and permission branches answer later, through callbacks or registered listeners.
 */
package camerax.handlers

import activities.ActivityHelper
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.camera.camera2.impl.u0
import androidx.camera.core.CameraControl
import androidx.camera.core.m0_2
import androidx.camera.video.FallbackStrategy
import app.bridge.AesKeyProtoHandler
import app.callbacks.CameraMessageHandler
import app.channel.CookieManagerChannelHandler
import cameraplugin.CameraApiException
import cameraplugin.CameraControlApi
import cameraplugin.CameraControlApiImpl
import cameraplugin.CameraPermissionsError
import cameraplugin.CameraPermissionsManager
import cameraplugin.DropInViewModel
import cameraplugin.FallbackStrategyApi
import cameraplugin.PreviewCallbackHolder
import cameraplugin.QualityConverter
import cameraplugin.ReplyCallback
import cameraplugin.SystemServicesApi
import cameraplugin.SystemServicesApiImpl
import cameraplugin.SystemServicesManager
import cameraplugin.ZoomResultCallback
import collections.ListFactory
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import concurrent.FutureCallbacks
import construction.InstanceFactory
import contexts.ContextHelper
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.u_2
import io.flutter.plugins.webviewflutter.y_2
import lists.SingletonLists
import messages.CameraApiImpl
import messages.FirestoreErrorHandler
import messaging.MessagingApi
import messaging.ReplyResult
import platform.PlatformApiImpl
import platform.PlatformMessages
import webview.FlutterError2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap

class PigeonMessageHandler : OnCompleteListener<Any?>, WebDialog.OnCompleteListener,
    BasicMessageChannel.MessageHandler<Any?>, InstanceFactory, BasicMessageChannel.Reply<Any?> {
    /**
     * Chooses the onMessage branch (3, 4, 5, 6, 7, 9, 10, or any other value); the other callbacks
     * ignore it.
     */
    val kind: Int
    val target: Any?

    constructor(target: u0, handler: TaskResults) : this(target, 0)
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun createEmptyEnumSet(): Any {
        // `target` must be a `ParameterizedType` whose first type argument is a plain `Class`. For
        // `EnumMap<Color, String>` the key class is `Color`. A raw or wildcard type is rejected
        // with `JsonIOException`.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        // The enum key type is only known at runtime.
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    /**
     * Forwards both the result bundle and any error unchanged to the fragment's static handler.
     */
    override fun onComplete(bundle: Bundle?, e: FacebookException?) {
        FacebookDialogFragment.e(target as FacebookDialogFragment, bundle, e)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {

        when (this.kind) {
            // Takes one nullable query argument and replies with [output], or with the list built
            // by wrapError if processing throws.
            3 -> {
                val api = target as FirestoreErrorHandler.PigeonCallbackApi
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val pointArg = args[0] as FirestoreErrorHandler.Query?
                try {
                    val output = (api as CameraApiImpl).process(pointArg)
                    wrapped.add(0, output)
                } catch (exception: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(exception)
                }

                reply.reply(wrapped)
            }

            // Ignores the message entirely; the reply is [query result] or the wrapped error.
            4 -> {
                val api = target as PlatformMessages.PlatformApi
                var wrapped = ArrayList<Any?>()
                try {
                    val output = (api as PlatformApiImpl).query()
                    wrapped.add(0, output)
                } catch (exception: Throwable) {
                    wrapped = PlatformMessages.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Passes the request to send with a ReplyResult that answers asynchronously; the
            // return skips the error map. A null request, an Error or a RuntimeException is
            // reported as the "error" entry.
            5 -> {
                val api = target as MessagingApi.Host
                val wrapped = HashMap<Any?, Any?>()
                val error: Throwable = try {
                    val messageArg = (message as ArrayList<Any?>)[0] as MessagingApi.Request?
                    if (messageArg == null) {
                        throw NullPointerException("messageArg unexpectedly null.")
                    }
                    val result = ReplyResult(wrapped, reply)
                    api.send(messageArg, result)
                    return
                } catch (t: Error) {
                    t
                } catch (t: RuntimeException) {
                    t
                }
                wrapped["error"] = MessagingApi.wrapError(error)
                reply.reply(wrapped)
            }
            // Assigns the boolean flag to field f on the given client instance and replies [null].
            // A failure becomes an error triple.
            6 -> {

                val api = target as u_2
                val args = message as List<Any?>
                val pigeonInstanceArg = args[0] as WebChromeClientProxyApi.WebChromeClientImpl
                val isEnabledArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    (api as WebChromeClientProxyApi).javaClass
                    pigeonInstanceArg.f = isEnabledArg
                    wrapped = SingletonLists.singletonList2(null)
                } catch (exception: Throwable) {
                    // A FlutterError2 supplies its own code, message and details. Any other
                    // Throwable gives its simple class name, its toString, and a string joining
                    // its cause and stack trace.
                    wrapped = if (exception is FlutterError2) {
                        val error = exception as FlutterError2
                        ListFactory.listOf(error.errorCode, error.errorMessage, error.errorDetails)
                    } else {
                        ListFactory.listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            androidx.camera.camera2.pipe.b_2.concatWithError(
                                "Cause: ",
                                ", Stacktrace: ",
                                Log.getStackTraceString(exception),
                                exception.cause
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            // Replies with [canGoBack()] boxed as a Boolean. The catch replies and returns itself,
            // so each path replies exactly once.
            7 -> {
                val api = target as y_2
                val args = message as List<Any?>

                var wrapped: List<Any?>
                val webView = args[0] as WebView
                try {
                    (api as WebViewProxyApi).javaClass
                    wrapped = SingletonLists.singletonList2(java.lang.Boolean.valueOf(webView.canGoBack()))
                } catch (exception: Throwable) {
                    wrapped =
                        if (exception is FlutterError2) {
                            val error = exception as FlutterError2
                            ListFactory.listOf(error.errorCode, error.errorMessage, error.errorDetails)
                        } else {
                            ListFactory.listOf(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                androidx.camera.camera2.pipe.b_2.concatWithError(
                                    "Cause: ",
                                    ", Stacktrace: ",
                                    Log.getStackTraceString(exception),
                                    exception.cause
                                )
                            )
                        }
                    reply.reply(wrapped)
                    return
                }
                reply.reply(wrapped)
            }

            // Narrows the Double ratio to Float and sends no immediate reply. The result reaches
            // Dart when the zoom future's listener runs on the main executor.
            9 -> {
                val api = target as CameraControlApi
                val args = message as List<Any?>
                val cameraControlArg = args[0] as CameraControl
                val ratioArg = args[1] as Double
                val result = ReplyCallback(reply, 1)
                (api as CameraControlApiImpl).javaClass
                val future = cameraControlArg.setZoomRatio(ratioArg.toFloat())
                val callback = ZoomResultCallback(result)
                val executor = ContextHelper.mainExecutor(api.registrar.context)
                future.addListener(FutureCallbacks.CallbackListener(future, callback), executor)
            }

            // Registers a FallbackStrategy under the identifier Dart supplied, after converting
            // the quality value, and replies [null]. A CameraApiException keeps its own code; any
            // other Throwable is described by its class name, its text and its stack trace.
            10 -> {
                val api = target as FallbackStrategyApi
                val args = message as List<Any?>
                val pigeonIdentifierArg = args[0] as Long
                val qualityArg = args[1] as DropInViewModel
                var wrapped: List<Any?>
                try {
                    api.registrar.instanceManager.addInstance(
                        pigeonIdentifierArg,
                        FallbackStrategy.lowerQualityOrHigherThan(QualityConverter.toQuality(qualityArg))
                    )
                    wrapped = SingletonLists.singletonList2(null)
                } catch (exception: Throwable) {
                    wrapped =
                        if (exception is CameraApiException) {
                            val error = exception as CameraApiException
                            ListFactory.listOf(error.errorCode, error.errorMessage, error.errorDetails)
                        } else {
                            ListFactory.listOf(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                androidx.camera.camera2.pipe.b_2.concatWithError(
                                    "Cause: ",
                                    ", Stacktrace: ",
                                    Log.getStackTraceString(exception),
                                    exception.cause
                                )
                            )
                        }
                }
                reply.reply(wrapped)
            }

            else -> {
                // Asks for camera permission, and for audio permission too when withAudio is true.
                // Every result goes through resultCallback: null means the permissions were
                // granted, and a CameraPermissionsError means the request was refused.
                val api = target as SystemServicesApi

                val args = message as List<Any?>
                val pigeonInstanceArg = args[0] as SystemServicesManager
                val withAudioArg = args[1] as Boolean
                val result = androidx.camera.camera2.pipe.compat.m(reply, 1)
                (api as SystemServicesApiImpl).javaClass
                val callback = CameraMessageHandler(result, 14)
                // Requesting permissions needs an Activity, so a plain Context throws here before
                // any callback is set up.
                if (pigeonInstanceArg.getContext() !is Activity) {
                    throw IllegalStateException(
                        "Activity must be set to request camera permissions."
                    )
                }
                val manager = pigeonInstanceArg.permissionsManager
                val activity = pigeonInstanceArg.getContext() as Activity
                val registry = pigeonInstanceArg.getPermissionsRegistry()

                val resultCallback = androidx.camera.video.internal.encoder.a_2(callback, 14)
                // Only one request may run at a time; while ongoing is true, a second call gets
                // CameraPermissionsRequestOngoing at once.
                if (manager.ongoing) {
                    resultCallback.b(
                        CameraPermissionsError(
                            "CameraPermissionsRequestOngoing",
                            "Another request is ongoing and multiple requests cannot be handled at once."
                        )
                    )
                    return
                }

                // checkPermission returns 0 when the permission is granted. For example, if the
                // camera is granted and withAudio is false, resultCallback.b(null) runs at once
                // and nothing is requested.
                val hasCameraAccess =
                    ContextHelper.checkPermission(activity, "android.permission.CAMERA") == 0
                if (hasCameraAccess &&
                    (!withAudioArg || ContextHelper.checkPermission(activity, "android.permission.RECORD_AUDIO") == 0)
                ) {
                    resultCallback.b(null)
                    return
                }

                // The listener is added to the registry before the request is made, so that the
                // permission result has a receiver.
                val handler = m0_2(manager, resultCallback)
                val listener = CameraPermissionsManager.PermissionsResultListener(handler)
                registry.addListener(listener)

                // Setting ongoing blocks concurrent requests until something resets the flag.
                manager.ongoing = true

                // Requests only what is needed: CAMERA alone, or CAMERA plus RECORD_AUDIO when
                // audio is wanted.
                val permissions = if (withAudioArg) {
                    arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                } else {
                    arrayOf("android.permission.CAMERA")
                }

                ActivityHelper.requestPermissions(activity, permissions, 9796)
            }
        }
    }

    override fun reply(message: Any?) {
        // Handles Dart's answer to Preview.pigeon_newInstance. An error list with more than one
        // element is forwarded as a CameraApiException; a non-list answer is a channel-error.
        val holder = target as PreviewCallbackHolder

        if (message is List<*>) {
            if (message.size > 1) {
                val code = message[0] as String
                val errorMessage = message[1] as String
                val details = message[2] as String?
                CookieManagerChannelHandler.sendFailure(CameraApiException(code, errorMessage, details), "Preview", holder.callback)
            }
            // A success reply needs no further handling.
            return
        }
        AesKeyProtoHandler.constructException(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Preview.pigeon_newInstance'.",
            "",
            "Preview",
            holder.callback
        )
    }

    /**
     * Reports Unit when the task succeeds and drops the task's result value; on failure, passes
     * the task's exception to TaskResults.failWith.
     */
    override fun onComplete(task: Task<Any?>) {
        val callback = target as u0
        if (task.isSuccessful) {
            callback.invoke(Result.success(Unit))
            return
        }
        TaskResults.failWith(callback, task.getException())
    }
}
