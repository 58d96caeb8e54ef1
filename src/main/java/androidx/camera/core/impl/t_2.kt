/*
 * Adapts one target object, b_4, to several callback roles: future resolution, task completion,
 * task failure, message-channel handling and message-channel replies. Each entry point casts b_4
 * to the type its role expects. Only onMessage reads a, which picks the host call to run for an
 * incoming channel message. Most branches answer with a list envelope: a one-element list holding
 * the result on success, or a code, message, details list on error. reply() reads that same shape
 * back when this object is itself used as a reply.
 */
package androidx.camera.core.impl

import android.os.RemoteException
import android.util.Log
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.camera.camera2.pipe.core.h_2
import androidx.camera.core.CameraControl
import androidx.camera.core.Preview
import androidx.concurrent.futures.CallbackToFutureAdapter
import camerax.CameraApiException
import camerax.CameraControlApi
import camerax.CameraControlProxyApi
import camerax.PreviewApi
import camerax.PreviewProxyApi
import camerax.PreviewSurfaceProvider
import camerax.SystemServicesManager
import app.bridge.AesKeyProtoHandler
import com.braintreepayments.api.t5_2
import com.braintreepayments.api.v6_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.Futures
import com.google.firebase.perf.config.RemoteConfigManager
import dynamic.ObjectWrapper
import executors.ContextExecutors
import io.flutter.embedding.engine.renderer.FlutterRenderer
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.o_2
import io.flutter.view.TextureRegistry
import java.util.concurrent.Executor
import app.mapsplugin.CameraApiImpl
import app.mapsplugin.FirestoreErrorHandler
import app.mapsplugin.ValueCodec
import messaging.HostMessages
import pigeon.FlutterError2
import pigeon.PermissionRequestHandler
import remote.BackCallback
import app.channel.CookieManagerChannelHandler
import tasks.CallbackHolder
import tasks.ResultCallback
import tasks.TaskCompletion

/**
 * b_4 must have the type that the invoked interface method casts it to, or the call fails with
 * ClassCastException.
 */
class t_2(
    @JvmField val b_4: Any?,
    @JvmField val a: Int,
) : CallbackToFutureAdapter.Resolver<Any?>,
    OnCompleteListener<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    OnFailureListener,
    BasicMessageChannel.Reply<Any?> {
    /**
     * Builds a task-completion listener on target with a set to 1; the TaskCompletion argument
     * only selects this overload and is not stored.
     */
    constructor(target: ResultCallback, ignored: TaskCompletion) : this(target, 1)

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        DeferrableSurface.b(b_4 as DeferrableSurface, completer)

    /**
     * A successful task passes its result to the callback wrapped in Result.success; otherwise the
     * task's exception goes to TaskCompletion.fail along with the callback.
     */
    override fun onComplete(task: Task<Any?>) {
        with(b_4 as ResultCallback) {
            if (task.isSuccessful) {
                invoke(Result.success(task.result))
            } else {
                TaskCompletion.fail(this, task.exception)
            }
        }
    }

    override fun onFailure(it: Exception) {
        RemoteConfigManager.a(b_4 as RemoteConfigManager, it)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Branches 2, 4, 5 and the default read and cast their arguments before their try, so a
        // malformed message throws out of onMessage instead of producing an error reply.
        when (this.a) {
            2 -> {
                val api = b_4 as FirestoreErrorHandler.PigeonCallbackApi
                var wrapped = ArrayList<Any?>()
                val update = (message as ArrayList<*>)[0] as FirestoreErrorHandler.CameraUpdateMessage
                try {
                    val controller = api as CameraApiImpl
                    // A missing map becomes a MapError, which the outer catch turns into an error
                    // envelope through wrapError, so the caller gets an error reply.
                    val googleMap = controller.googleMap
                        ?: throw FirestoreErrorHandler.MapError(
                            "GoogleMap uninitialized",
                            "moveCamera called prior to map initialization",
                            null,
                        )
                    val cameraUpdate: v6_2 = ValueCodec.toCameraUpdate(update, controller.density)
                    try {
                        googleMap.delegate.moveCamera(cameraUpdate.a as ObjectWrapper)
                    } catch (e: RemoteException) {
                        // The checked RemoteException is rethrown inside BackCallback so that the
                        // outer catch reports it like any other failure.
                        throw BackCallback(e)
                    }
                    // Success is a one-element list holding null.
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(wrapped)
            }
            3 -> {
                val api = b_4 as HostMessages.HostApi
                val map = HashMap<Any?, Any?>()
                try {
                    // Here argument reading sits inside the try, so a null or mistyped argument
                    // becomes an error entry; only Error and RuntimeException are caught.
                    val data = (message as ArrayList<*>)[0] as HostMessages.MessageData?
                        ?: throw NullPointerException("messageArg unexpectedly null.")
                    api.handle(data)
                    // The result key is written even though its value is null, so the reply map
                    // holds exactly one of result or error.
                    map["result"] = null
                } catch (e: Error) {
                    map["error"] = HostMessages.wrapError(e)
                } catch (e: RuntimeException) {
                    map["error"] = HostMessages.wrapError(e)
                }
                reply.reply(map)
            }
            4 -> {
                val api = b_4 as o_2
                val request = (message as List<*>)[0] as PermissionRequest
                val wrapped: List<Any?> = try {
                    (api as PermissionRequestHandler).javaClass
                    // The handler is only cast, and a failed cast lands in the catch as an error
                    // envelope; once the cast passes, the request is denied.
                    request.deny()
                    listOf(null)
                } catch (e: Throwable) {
                    // FlutterError2 keeps its own code, message and details; any other throwable
                    // is described by its simple class name, its toString text, and its cause with
                    // stack trace.
                    if (e is FlutterError2) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}",
                        )
                    }
                }
                reply.reply(wrapped)
            }
            5 -> {
                val api = b_4 as io.flutter.plugins.webviewflutter.y_2
                val view = (message as List<*>)[0] as WebView
                val wrapped: List<Any?> = try {
                    (api as WebViewProxyApi).javaClass
                    // Same shape as the previous branch: after the cast check, the web view
                    // navigates back and the reply is a one-element null list.
                    view.goBack()
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is FlutterError2) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}",
                        )
                    }
                }
                reply.reply(wrapped)
            }
            7 -> {
                val api = b_4 as CameraControlApi
                val control = (message as List<*>)[0] as CameraControl
                // No reply is sent here directly; reply goes to h_2, which is wrapped with t5_2
                // and registered on the cancel future, and this branch has no try.
                val replyCallback = h_2(reply, 2)
                val proxy = api as CameraControlProxyApi
                proxy.javaClass
                val future = control.cancelFocusAndMetering()
                val futureCallback = t5_2(replyCallback)
                // The callback runs on an executor derived from the registrar's context once the
                // future from cancelFocusAndMetering completes.
                val executor: Executor = ContextExecutors.of(proxy.registrar.context)
                Futures.addCallback(future, futureCallback, executor)
            }
            else -> {
                val api = b_4 as PreviewApi
                val args = message as List<*>
                val preview = args[0] as Preview
                val systemServicesManager = args[1] as SystemServicesManager
                val wrapped: List<Any?> = try {
                    val proxy = api as PreviewProxyApi
                    val registry = proxy.registrar.textureRegistry
                    registry.javaClass
                    // The registry must be a FlutterRenderer for the cast to pass; it creates a
                    // surface producer with the manual lifecycle.
                    val lifecycle = TextureRegistry.c_2.manual
                    val producer = (registry as FlutterRenderer).d(lifecycle)
                    preview.setSurfaceProvider(PreviewSurfaceProvider(proxy, producer, systemServicesManager))
                    // The producer is stored under its preview only after the surface provider is
                    // set, so a failure there leaves the map unchanged; the reply is a one-element
                    // list holding the producer id.
                    proxy.surfaceProducers.put(preview, producer)
                    listOf(producer.id())
                } catch (e: Throwable) {
                    // This branch builds its error envelope from CameraApiException rather than
                    // FlutterError2.
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}",
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    override fun reply(message: Any?) {
        val holder = (b_4 as CallbackHolder)
        val callback = holder.callback
        // A list with more than one element is read as [code, message, details], with details
        // allowed to be null. A shorter list is reported as success.
        if (message is List<*>) {
            if (message.size > 1) {
                // For example, a reply of [code, msg, null] becomes a CameraApiException with null
                // details, which is passed to sendFailure tagged FocusMeteringAction.
                CookieManagerChannelHandler.sendFailure(
                    CameraApiException(message[0] as String, message[1] as String, message[2] as String?),
                    "FocusMeteringAction",
                    callback,
                )
            } else {
                // A list of zero or one element, such as [null], completes the callback with
                // Result.success(Unit) after an unchecked cast to that function type.
                @Suppress("UNCHECKED_CAST")
                (callback as (Result<Unit>) -> Unit)(Result.success(Unit))
            }
        } else {
            // Anything other than a list, including null, is reported as a channel-error for
            // FocusMeteringAction, with an empty details string.
            AesKeyProtoHandler.constructException(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.FocusMeteringAction.pigeon_newInstance'.",
                "",
                "FocusMeteringAction",
                callback,
            )
        }
    }
}
