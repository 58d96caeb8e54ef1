/*
 * Routes callbacks from several unrelated interfaces (Flutter message channels, Play Services
 * tasks, camera events and others) to one target object, casting that target to whatever type the
 * invoked interface needs. onMessage and reply also branch on handlerId, so the same method can
 * serve different channels depending on how the instance was built. onMessage decodes an argument
 * list, runs one call, and answers with a list: a single entry on success, or a code, message and
 * details triple on failure. reply goes the other way, turning a channel answer into a Result for
 * a stored callback. A target of the wrong type fails with ClassCastException at the first cast.
 */
package app.callbacks

import android.hardware.camera2.CaptureRequest
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings

import androidx.camera.camera2.pipe.b_2
import androidx.camera.core.AspectRatio
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.streamsharing.d_2

import app.bridge.AesKeyProtoHandler

import camerabridge.CameraApiException
import camerabridge.CameraAspectRatio
import camerabridge.CameraEvents
import camerabridge.CaptureRequestKeyApi
import camerabridge.ImageProxyUtilsApi
import camerabridge.RecordingApi

import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.j4_2
import com.braintreepayments.api.k4_2
import com.datadoghq.flutter.DatadogRumEventMapper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.h_2
import com.google.firebase.firestore.j_2

import config.CameraConfig

import configitems.ConfigItem

import eventchannels.EventChannelSink

import eventsinks.EventSinks

import hostcalls.FirestoreErrorHandler
import hostcalls.HostCall

import hostmessages.Messages

import io.flutter.plugin.common.BasicMessageChannel

import mapping.EventMapper

import observers.ItemObserver

import app.channel.CookieManagerChannelHandler

import rumevents.RumEvent

import savedstate.SavedStateListener

import snapshots.ViewSnapshot

import webcompat.WebSettingsAdapter

import webfeatures.WebViewFeatures

import webviewbridge.FlutterError2

// handlerId selects which channel or callback this instance serves.
class CameraMessageHandler(val target: Any, val handlerId: Int) :
    SavedStateListener, k4_2, EventMapper, CameraConfig.ItemListener, OnSuccessListener<Any?>,
    BasicMessageChannel.MessageHandler<Any?>, CameraEvents.Listener, BasicMessageChannel.Reply<Any?>,
    Continuation<Any?, Any?> {
    /** Kind 14: a camera permission request's outcome (null or its error) goes on to the host method's answer. */
    @Suppress("UNCHECKED_CAST")
    fun onResult(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }

    /**
     * The target must be both an EventChannelSink and an EventSinks.Sink, because it is cast to
     * each in turn before the event is sent.
     */
    override fun onEvent(event: CameraEvents.Event) {
        ((target as EventChannelSink) as EventSinks.Sink).send(event)
    }

    /**
     * A non-null error wins: activity.n gets it and the result is ignored. When both arguments are
     * null, activity.k receives null.
     */
    override fun b(result: j4_2?, error: Exception?) {
        val activity =target as DropInActivity
        if (error != null) {
            activity.n(error)
        } else {
            activity.k(result)
        }
    }

    /**
     * The bundle is passed on unchanged, including null, to the delegate of a ScreenGraphResult
     * target.
     */
    override fun onSavedState(bundle: Bundle?) {
        (target as ScreenGraphResult).delegate.restoreState(bundle)
    }

    override fun onItem(item: ConfigItem) {
        target as ItemObserver
    }

    /**
     * Passes both the target and the event to DatadogRumEventMapper.c. An event that is not a
     * RumEvent or null throws here.
     */
    override fun map(event: Any?): Any? {
        return DatadogRumEventMapper.c(target as DatadogRumEventMapper, event as RumEvent?)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Any handlerId outside 5, 6, 7, 8 and 10 falls to the else branch. Argument casts sit
        // outside each try, so a malformed message throws out of onMessage instead of being
        // wrapped into an error reply.
        when(handlerId){
            5->{
                val api = target as HostCall
                // Branch 5 ignores the message. After a successful run the reply is [null].
                var wrapped: MutableList<Any?> = ArrayList<Any?>()
                try {
                    api.run()
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    // The whole list is replaced by the Firestore error wrapper's output, so no
                    // partial success entry is left behind.
                    wrapped = FirestoreErrorHandler.wrapError(exception)
                }

                reply.reply(wrapped)
            }
            6->{
                val api = target as Messages.Api
                var wrapped: MutableList<Any?> = ArrayList<Any?>()
                // All three arguments are nullable casts, so a null name, map or flag reaches
                // api.request unchanged.
                val args = message as ArrayList<Any?>
                val nameArg = args[0] as String?
                val valuesArg = args[1] as Map<*, *>?
                val flagArg = args[2] as Boolean?
                try {
                    // The request's return value, possibly null, becomes the single success entry.
                    wrapped.add(0, api.request(nameArg, valuesArg, flagArg))
                } catch (exception: Throwable) {
                    wrapped = Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            7->{
                // Expects [View, Boolean]. For example, [webView, false] turns the vertical
                // scrollbar off and replies [null].
                val args: List<Any?> = message as List<Any?>
                val viewArg = args[0] as View
                val enabledArg = args[1] as Boolean
                var wrappedResult: List<Any?>
                try {
                    viewArg.isVerticalScrollBarEnabled = enabledArg
                    wrappedResult = listOf(null)
                } catch (exception: Throwable) {
                    // A FlutterError2 keeps its own code, message and details. Any other throwable
                    // uses its simple class name as the code and toString as the message. The
                    // details come from b_2.concatWithError given the stack trace and cause.
                    wrappedResult = if (exception is FlutterError2) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedResult)
            }
            8->{
                val args: List<Any?> = message as List<Any?>
                val settingsArg = args[0] as WebSettings
                val modeArg = args[1] as Boolean
                var wrappedResult: List<Any?>
                try {
                    // When the settings feature is unsupported, the thrown
                    // UnsupportedOperationException is caught below. The reply then begins with
                    // "UnsupportedOperationException" instead of the setting being applied.
                    if (!WebViewFeatures.settingsFeature.isSupported()) {
                        throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
                    }
                    // Wraps the WebSettings object in the adapter and sets the flag from args[1].
                    WebSettingsAdapter.of(settingsArg).setAllowed(modeArg)
                    wrappedResult = listOf(null)
                } catch (exception: Throwable) {
                    wrappedResult = if (exception is FlutterError2) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedResult)
            }
            10->{
                val args: List<Any?> = message as List<Any?>
                val ratioArg = args[0] as AspectRatioStrategy
                var wrapped: List<Any?>
                try {
                    // Reads the CameraX strategy's preferred ratio and maps it onto the bridge
                    // enum.
                    val preferredAspectRatio = ratioArg.preferredAspectRatio
                    // RATIO_16_9 maps to [RATIO16TO9], and any constant not listed here maps to
                    // [UNKNOWN] rather than failing.
                    wrapped = listOf(when (preferredAspectRatio) {
                        AspectRatio.RATIO_DEFAULT -> CameraAspectRatio.RATIO_DEFAULT
                        AspectRatio.RATIO_4_3 -> CameraAspectRatio.RATIO4TO3
                        AspectRatio.RATIO_16_9 -> CameraAspectRatio.RATIO16TO9
                        else -> CameraAspectRatio.UNKNOWN
                    })
                } catch (exception: Throwable) {
                    // Only CameraApiException keeps its own fields here. FlutterError2 gets no
                    // special handling in this branch, unlike branches 7 and 8.
                    wrapped = if (exception is CameraApiException) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // args[0] must be a non-null Long. A boxed Integer from the channel would fail the
                // cast.
                val api = target as CaptureRequestKeyApi
                val args: List<Any?> = message as List<Any?>
                val identifierArg = args[0] as Long
                var wrappedResult: List<Any?>
                try {
                    // Ties the given identifier to the CONTROL_AE_LOCK key object in the
                    // registrar's instance manager, then replies [null].
                    api.registrar.instanceManager.addInstance(identifierArg, CaptureRequest.CONTROL_AE_LOCK)
                    wrappedResult = listOf(null)
                } catch (exception: Throwable) {
                    wrappedResult = if (exception is CameraApiException) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause)
                        )
                    }
                }
                reply.reply(wrappedResult)
            }
        }
    }

    /**
     * A result that is not a Location or null throws ClassCastException before d_2.a is called.
     */
    override fun onSuccess(location: Any?) {
        (target as d_2).a(location as Location?)
    }

    /**
     * A reply with more than one entry is read as an error triple. A single-entry success reply
     * goes to the callback as success, and a non-list reply means the channel was not reachable.
     */
    override fun reply(message: Any?) {
        // Branch 12 serves ImageProxyUtilsApi. Every other handlerId is treated as RecordingApi.
        when(handlerId){
            12 -> {
                val callback = (target as ImageProxyUtilsApi).callback

                // A null or non-list message counts as a connection failure, not an empty success.
                if (message is List<*>) {
                    // Entries 0 and 1 must be Strings and entry 2 a String or null. For example,
                    // ["e", "bad", null] reaches the callback as a CameraApiException with code
                    // "e".
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(CameraApiException(code, errorMessage, details), "ImageProxyUtils", callback)
                    } else {
                        // An empty list also lands here, so [] and [null] both report success.
                        @Suppress("UNCHECKED_CAST")
                        (callback as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                   // Reports a "channel-error" failure to the callback with empty details, tagged
                   // "ImageProxyUtils".
                   AesKeyProtoHandler.constructException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ImageProxyUtils.pigeon_newInstance'.", "", "ImageProxyUtils", callback)
                }
            }
            else -> {
                // Same decoding as branch 12, but the failure tag and channel name refer to
                // Recording.
                val callback = (target as RecordingApi).callback

                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(CameraApiException(code, errorMessage, details), "Recording", callback)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (callback as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                    // The channel name in this message differs from branch 12's only in its class
                    // segment.
                    AesKeyProtoHandler.constructException("channel-error", "Unable to establish connection on " +
                            "channel: 'dev.flutter.pigeon.camera_android_camerax.Recording.pigeon_newInstance'.", "", "Recording", callback)
                }
            }
        }

    }

    /**
     * Reading task.result throws if the task failed, so a failure ends this continuation with that
     * exception instead of building a result.
     */
    override fun then(task: Task<Any?>): Any? {
        val query = target as h_2
        val firestore: FirebaseFirestore = query.b
        // Builds a fresh h_2 from the query's a field and its firestore, then passes it with the
        // snapshot (which may be null) and the same firestore into j_2.
        return j_2(h_2(query.a, firestore), task.result as ViewSnapshot?, firestore)
    }

}
