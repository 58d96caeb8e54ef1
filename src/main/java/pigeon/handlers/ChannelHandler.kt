/*
 * Adapts one target object to many callback interfaces, with kind choosing which wrapped call each
 * entry point makes and what type target is cast to. onMessage serves incoming channel messages.
 * It unpacks the argument list, calls the host object and replies with a list that holds one
 * result for success, or code, message and details for an error. reply handles answers from the
 * other side of a channel. It treats a list of more than one element as an error and a non-list as
 * a failed connection. The remaining methods forward completions, successes and results to target
 * directly.
 */
package pigeon.handlers

import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.WebView
import androidx.camera.camera2.pipe.b_2
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.encoder.EncoderImpl
import callbacks.SuccessCallback
import camerax.CameraApiException
import camerax.CharacteristicsInstanceCallback
import camerax.DeviceOrientationManager
import camerax.RemovalRequest
import camerax.ReplyCallback
import camerax.ResolutionStrategyInstanceCallback
import camerax.ResultWrapper
import camerax.TaskCallback
import app.bridge.AesKeyProtoHandler
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.p4_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import concurrent.FutureAdapter.Completer
import concurrent.FutureAdapter.CompleterProvider
import firestore.FirestoreListener
import hostapi.CameraApiImpl
import hostapi.FirestoreErrorHandler
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.atomic.AtomicReference
import tracing.MessageApi
import plugin.CallbackHolder
import camerax.handlers.PigeonApi
import plugin.ReplyAdapter
import app.channel.CookieManagerChannelHandler
import support.OrientationMapper
import webview.FlutterError2

// `kind` selects which of the wrapped callbacks this instance serves.
class ChannelHandler(
    val target: Any?,
    val kind: Int,
) : ResultHandler,
    CompleterProvider,
    BasicMessageChannel.MessageHandler<Any?>,
    OnSuccessListener<Any?>,
    p4_2,
    BasicMessageChannel.Reply<Any?>,
    OnCompleteListener<Any?> {
    /**
     * Builds the kind 16 form; onComplete casts target to TaskCallback whatever value kind holds.
     */
    constructor(
        listener: FirestoreListener,
        target: TaskCallback,
    ) : this(target, 16)

    /**
     * Kind 1 passes the completer to AudioSource.a with target as the source; every other kind
     * passes it to EncoderImpl.n with target as an AtomicReference.
     */
    override fun attachCompleter(completer: Completer): Any? {
        return when (kind) {
            1 -> AudioSource.a(target as AudioSource, completer)
            else -> EncoderImpl.n(target as AtomicReference<*>, completer)
        }
    }

    /**
     * A non-null list takes priority and returns early. The exception is looked at only when the
     * list is null, and when both are null nothing happens.
     */
    override fun b(list: ArrayList<*>?, exception: Exception?) {
        val activity = target as DropInActivity
        if (list != null) {
            activity.h.w.setValue(list)
            return
        }
        if (exception != null) {
            activity.n(exception)
        }
    }

    /**
     * The request is ignored, so the same target is returned for every request.
     */
    override fun getTarget(request: Request2): Any? = target

    override fun onComplete(task: Task<Any?>) {
        FirestoreListener.handleCompletion(task, target as TaskCallback)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            // The reply is not answered here; it is passed on inside a ReplyAdapter together with
            // the first argument.
            3 -> {
                val api = target as PigeonApi
                val args = message as List<*>
                api.process(args[0] as String, ReplyAdapter(reply, 0))
            }
            6 -> {
                val api = target as MessageApi
                val args = message as List<*>
                // As in kind 3, the reply is passed on inside a ReplyCallback rather than answered
                // here.
                api.setFlag(args[0] as Boolean, ReplyCallback(reply, 2))
            }
            7 -> {
                val api = target as FirestoreErrorHandler.PigeonUpdateApi
                // Either list may be null. A successful call replies [null], and a throw replaces
                // the list with what FirestoreErrorHandler.wrapError builds from the error.
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val firstList = args[0] as List<*>?
                val secondList = args[1] as List<*>?
                try {
                    (api as CameraApiImpl).setValues(firstList, secondList)
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(wrapped)
            }
            8 -> {
                val api = target as FirestoreErrorHandler.PigeonResultApi
                var wrapped = ArrayList<Any?>()
                try {
                    // On success the reply is a one-element list holding the value, such as [v].
                    wrapped.add(0, (api as CameraApiImpl).getValue())
                } catch (e: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val args = message as List<*>
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                val wrapped: List<Any?> = try {
                    // The callback receives the origin, whether geolocation is allowed and whether
                    // that choice is retained.
                    callback.invoke(origin, allow, retain)
                    listOf(null)
                } catch (e: Throwable) {
                    // Errors of the channel's own type keep their code, message and details. Any
                    // other throwable is sent as its simple class name, its toString and a details
                    // string from b_2.concatWithError over the stack trace and cause.
                    if (e is FlutterError2) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                        )
                    }
                }
                reply.reply(wrapped)
            }
            10 -> {
                val args = message as List<*>
                val view = args[0] as WebView
                val wrapped: List<Any?> = try {
                    // Destroys the WebView passed as the first argument and replies [null] if that
                    // does not throw.
                    view.destroy()
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is FlutterError2) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // Any kind not matched above lands here and replies with the manager's orientation
                // as converted by OrientationMapper.
                val args = message as List<*>
                val manager = args[0] as DeviceOrientationManager
                val wrapped: List<Any?> = try {
                    listOf(OrientationMapper.convert(manager.getOrientation()))
                } catch (e: Throwable) {
                    // Here CameraApiException, rather than FlutterError2, is the type whose code,
                    // message and details are passed through.
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Forwards the result unchanged to target as a SuccessCallback.
     */
    override fun onSuccess(result: Any?) {
        (target as SuccessCallback).invoke(result)
    }

    override fun reply(reply: Any?) {
        when (kind) {
            // A list of one element or fewer counts as success and nothing is done. A longer list,
            // or a non-list, leads to an error log that names the identifier.
            11 -> {
                val identifier = (target as RemovalRequest).identifier
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        // An error reply is read by position as code, message and details, and the
                        // details may be null.
                        val code = reply[0] as String
                        val errorMessage = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure<Unit>(CameraApiException(code, errorMessage, details))
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: $identifier",
                        )
                    }
                } else {
                    // A reply that is not a list, null included, is treated as a channel-error for
                    // the removeStrongReference channel.
                    Result.failure<Unit>(
                        CameraApiException(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
                            "",
                        ),
                    )
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: $identifier",
                    )
                }
            }
            12 -> {
                val callback = (target as CharacteristicsInstanceCallback).callback
                if (reply is List<*>) {
                    // Only error replies reach the callback, through
                    // CookieManagerChannelHandler.sendFailure tagged "CameraCharacteristics"; a
                    // list of one element or fewer calls nothing here.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val errorMessage = reply[1] as String
                        val details = reply[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(code, errorMessage, details),
                            "CameraCharacteristics",
                            callback,
                        )
                    }
                } else {
                    // A non-list reply builds a channel-error through
                    // AesKeyProtoHandler.constructException with the same tag and callback.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.",
                        "",
                        "CameraCharacteristics",
                        callback,
                    )
                }
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = (target as CallbackHolder).callback as (Any?) -> Unit
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val errorMessage = reply[1] as String
                        val details = reply[2] as String?
                        callback(ResultWrapper(Result.failure<Unit>(CameraApiException(code, errorMessage, details))))
                    } else {
                        callback(ResultWrapper(Result.success(Unit)))
                    }
                } else {
                    // A non-list reply gives a failure with code channel-error that names the
                    // Observer.onChanged channel.
                    callback(
                        ResultWrapper(
                            Result.failure<Unit>(
                                CameraApiException(
                                    "channel-error",
                                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Observer.onChanged'.",
                                    "",
                                ),
                            ),
                        ),
                    )
                }
            }
            else -> {
                // Kinds other than 11, 12 and 14 follow the kind 12 pattern, with the
                // ResolutionStrategy tag and channel.
                val callback = (target as ResolutionStrategyInstanceCallback).callback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val errorMessage = reply[1] as String
                        val details = reply[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(code, errorMessage, details),
                            "ResolutionStrategy",
                            callback,
                        )
                    }
                } else {
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_newInstance'.",
                        "",
                        "ResolutionStrategy",
                        callback,
                    )
                }
            }
        }
    }
}
