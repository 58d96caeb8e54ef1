/*
 * Bridges several callback interfaces onto one object. Each interface method casts the single
 * `target` to a different type, so an instance works only through the interface that matches what
 * `target` actually is; any other call fails with a ClassCastException. `onMessage` unpacks a
 * channel message list, calls the API chosen by `kind`, and sends back an envelope. In most
 * branches that envelope is a one-element list on success or a three-element list (code, message,
 * details) on failure. `reply` reads such an envelope when this class is the caller, and `then`
 * handles a finished config fetch task.
 */
package androidx.camera.core

import abtesting.ExperimentException
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.camera.camera2.impl.v0_2
import androidx.camera.core.impl.n_2
import androidx.camera.core.resolutionselector.ResolutionStrategy
import camerax.CameraCharacteristicsApi
import camerax.CameraApiException as CameraError
import camerax.DisplayMeteringApi
import camerax.DisplayMeteringApiImpl
import camerax.InstanceManager
import camerax.PendingRecordingApi
import camerax.ResolutionStrategyApi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import dispatch.MessageDispatcher
import app.tasks.CompleterSource
import holders.ValueHolder
import hostapi.StringHostApi
import plugin.ReplyAdapter as ReplyCallback
import hostcalls.StringCallApi
import io.flutter.plugin.common.BasicMessageChannel
import messages.Converters
import messages.HostApiImpl
import messages.Messages
import org.json.JSONException
import app.bridge.AesKeyProtoHandler
import app.channel.CookieManagerChannelHandler
import remoteconfig.ConfigPublishException
import remoteconfig.RemoteConfigClient
import suppliers.ValueSupplier
import webview.FlutterError2 as WebKitError

/**
 * `target` is kept as Any and is cast again on every call. `kind` is read only by `onMessage`; the
 * other methods ignore it.
 */
class j_2(
    val target: kotlin.Any,
    val kind: kotlin.Int
) : CompleterSource.Resolver<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    ValueSupplier<Any?>,
    Continuation<Any?, Any?>,
    MessageDispatcher.Callback,
    BasicMessageChannel.Reply<Any?> {

    /**
     * Forwards the string unchanged to the dispatcher, and a null value is passed on as null.
     */
    override fun accept(value: String?) {
        (target as MessageDispatcher).dispatch(value)
    }

    /**
     * Delegates to `CameraX.c` with the target and the completer, and returns whatever that call
     * returns.
     */
    override fun attachCompleter(completer: CompleterSource.Completer<Any?>): Any? =
        CameraX.c(target as CameraX, completer)

    /**
     * Reads the holder's value on every call, so each call sees the current value and nothing is
     * cached.
     */
    override fun get(): Any? = (target as ValueHolder).value

    // kind selects which channel handler this instance acts as
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Only kinds 1, 3, 5, 6 and 8 to 12 have their own branch. Any other value falls to the
        // else branch, which treats `target` as a ResolutionStrategyApi. For example, kind 7 takes
        // that path.
        when (kind) {
            1 -> {
                val api = target as StringHostApi
                val args = message as List<Any?>
                // This branch sends no reply itself. The reply is handed on with the first
                // argument, so whether the caller is answered depends on that object. A failed
                // cast here happens outside any try, so it propagates out of `onMessage`.
                api.call(args[0] as String, v0_2(reply, 2))
            }
            3 -> {
                val api = target as StringCallApi
                val args = message as List<Any?>
                // As in kind 1, the reply is passed on rather than sent here, and cast failures
                // are not turned into an error envelope.
                api.call(args[0] as String, ReplyCallback(reply, 0))
            }
            5 -> {
                val api = target as Messages.ListsApi
                var wrapped: ArrayList<Any?> = ArrayList()
                val args = message as ArrayList<Any?>
                // The message must be an ArrayList with at least three entries. A shorter list
                // throws before the try, so no reply is sent. Each of the three entries may be
                // null.
                val first = args[0] as List<Any?>?
                val second = args[1] as List<Any?>?
                val third = args[2] as List<Any?>?
                try {
                    (api as HostApiImpl).update(first, second, third)
                    // A success envelope is a list whose only element is null.
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    // The error list replaces the partly built list entirely.
                    wrapped = Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            6 -> {
                val api = target as Messages.InfoApi
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    val source = (api as HostApiImpl).source
                    // The value read is converted before it is wrapped. A failure in either the
                    // read or the conversion is turned into an error envelope.
                    wrapped.add(0, Converters.convert(source.read()))
                } catch (exception: Throwable) {
                    wrapped = Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            8 -> {
                val args = message as List<Any?>
                val handler = args[0] as HttpAuthHandler
                val wrapped: List<Any?> = try {
                    // The boolean result becomes the single element of the success list.
                    listOf(handler.useHttpAuthUsernamePassword())
                } catch (exception: Throwable) {
                    // Error envelope: code, message, details
                    if (exception is WebKitError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        // For any other throwable, the code is the simple class name, the message
                        // is toString() and details joins the cause with the stack trace. For
                        // example, IllegalStateException("x") gives ["IllegalStateException",
                        // "java.lang.IllegalStateException: x", "Cause: null, Stacktrace: …"].
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            9 -> {
                val args = message as List<Any?>
                val view = args[0] as WebView
                // Only `data` must be non-null. A null there fails the cast before the try, so no
                // envelope is sent, while the other four strings may be null.
                val baseUrl = args[1] as String?
                val data = args[2] as String
                val mimeType = args[3] as String?
                val encoding = args[4] as String?
                val historyUrl = args[5] as String?
                val wrapped: List<Any?> = try {
                    // The arguments are passed in the order WebView expects: base URL, data, MIME
                    // type, encoding, then history URL.
                    view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is WebKitError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            10 -> {
                val instanceManager = target as InstanceManager
                val wrapped: List<Any?> = try {
                    // Reads no message arguments. The four collections are cleared in this order,
                    // and a throw partway through leaves the earlier ones already cleared when the
                    // error envelope is sent.
                    instanceManager.instanceIdentifiers.clear()
                    instanceManager.weakInstances.clear()
                    instanceManager.strongInstances.clear()
                    instanceManager.weakReferenceIdentifiers.clear()
                    listOf(null)
                } catch (exception: Throwable) {
                    // Kinds 10 to 12 and the else branch check for the camera error type, whereas
                    // kinds 8 and 9 check for the web error type. An exception of the other type
                    // falls to the generic envelope.
                    if (exception is CameraError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            11 -> {
                val api = target as CameraCharacteristicsApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    // Registers the constant SENSOR_ORIENTATION key object under the caller-chosen
                    // identifier, which must arrive as a Long.
                    api.registrar.instanceManager.addInstance(identifier, CameraCharacteristics.SENSOR_ORIENTATION)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is CameraError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            12 -> {
                val api = target as DisplayMeteringApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val cameraInfo = args[1] as CameraInfo
                // The coordinates arrive as Double and are narrowed to Float only when the factory
                // is built.
                val x = args[2] as Double
                val y = args[3] as Double
                val wrapped: List<Any?> = try {
                    val impl = api as DisplayMeteringApiImpl
                    val instanceManager = impl.registrar.instanceManager
                    // A missing display throws inside the try, so the caller receives
                    // ["IllegalStateException", …] instead of a crash.
                    val display = impl.registrar.currentDisplay()
                        ?: throw IllegalStateException("A Display could not be retrieved.")
                    instanceManager.addInstance(
                        identifier,
                        DisplayOrientedMeteringPointFactory(display, cameraInfo, x.toFloat(), y.toFloat())
                    )
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is CameraError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                val api = target as ResolutionStrategyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    // Registers the constant HIGHEST_AVAILABLE_STRATEGY under the given
                    // identifier.
                    api.registrar.instanceManager.addInstance(identifier, ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is CameraError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * A List reply means the channel answered. More than one element is an error envelope (code,
     * message, details), while a single element is success and goes to the callback. Anything
     * else, including null, means the channel could not be reached and is reported as
     * channel-error.
     */
    override fun reply(message: Any?) {
        val callback = (target as PendingRecordingApi).callback
        if (message is List<*>) {
            // An error reply is read as three entries, where code and message must be Strings and
            // details may be null. For example, ["bad", "oops", null] becomes CameraError("bad",
            // "oops", null).
            if (message.size > 1) {
                CookieManagerChannelHandler.sendFailure(
                    CameraError(
                        message[0] as String,
                        message[1] as String,
                        message[2] as String?
                    ),
                    "PendingRecording",
                    callback
                )
            } else {
                // The element's content is never looked at. Both listOf(null) and an empty list
                // count as success, and the callback receives Result.success(Unit).
                @Suppress("UNCHECKED_CAST")
                (callback as (Result<Unit>) -> Unit)(Result.success(Unit))
            }
            return
        }
        // Reports the failure with an empty details string, through a different helper than the
        // one used for envelope errors.
        AesKeyProtoHandler.constructException(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PendingRecording.pigeon_newInstance'.",
            "",
            "PendingRecording",
            callback
        )
    }

    // Returns whether the fetched configs were activated
    override fun then(task: Task<Any?>): Any? {
        // Only a RemoteConfigClient target is supported here.
        val remoteConfig = target as RemoteConfigClient
        val activated: Boolean
        if (task.isSuccessful) {
            val fetchedConfigs = remoteConfig.fetchedConfigs
            // Locks on the fetched configs object itself while resetting its cached task to an
            // already completed task with a null result.
            synchronized(fetchedConfigs) {
                fetchedConfigs.cachedTask = Tasks.forResult(null)
            }
            val storage = fetchedConfigs.storage
            synchronized(storage) {
                // The file is deleted while holding the storage object's lock, so the deletion
                // happens on the storage's own monitor.
                storage.context.deleteFile(storage.fileName)
            }
            // A null result skips experiments and rollouts, but the task still counts as
            // activated.
            val result = task.result as b_2?
            if (result != null) {
                val experiments = result.d
                val abTesting = remoteConfig.abTesting
                // Without an A/B testing client, the experiment step is skipped. A JSON error is
                // logged as an error and an ExperimentException as a warning, and neither stops
                // rollouts from being published.
                if (abTesting != null) {
                    try {
                        abTesting.replaceAllExperiments(RemoteConfigClient.toExperimentMaps(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: ExperimentException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val rolloutsHandler = remoteConfig.rolloutsHandler
                try {
                    val snapshot = rolloutsHandler.converter.toSnapshot(result)
                    for (listener in rolloutsHandler.listeners) {
                        // The snapshot is built once and shared. Each listener gets its own task
                        // on the executor, so delivery order and thread depend on that executor.
                        rolloutsHandler.executor.execute(n_2(6, listener, snapshot))
                    }
                } catch (e: ConfigPublishException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            // The result is true whenever the fetch task succeeded, even if the result was null or
            // publishing failed. It is false only for an unsuccessful task, whose exception is not
            // rethrown.
            activated = true
        } else {
            activated = false
        }
        return activated
    }
}
