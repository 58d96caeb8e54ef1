/*
 * Routes Flutter message-channel traffic for several plugins through one class. The constructor's
 * untyped target and handlerId choose the behavior. As a MessageHandler, onMessage casts target to
 * the API its id names, reads the positional argument list and runs the call. Most branches wrap
 * the outcome in a list and reply at once, while branches 2, 5 and 6 pass reply into a callback
 * object that answers for them. As a Reply, reply() turns a list sent back from Dart into success
 * or a CameraApiException failure for a stored Kotlin callback. attachCompleter, release and
 * throwError ignore handlerId and only cast target, so each instance must be built with the target
 * type its entry point expects.
 */
package androidx.camera.core.impl

import activityhelpers.ActivityHelper
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.webkit.WebView
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.PendingRecording
import binder.BaseProxy
import app.channel.CookieManagerChannelHandler
import camerax.CameraApiException
import camerax.FallbackStrategyPigeonApi
import camerax.PendingRecordingPigeonApi
import camerax.PendingRecordingProxyApi
import camerax.ProxyApiRegistrar
import camerax.QualityConversions
import camerax.ResultWrapper
import camerax.VideoQuality
import camerax.VideoRecordEventListener
import app.bridge.AesKeyProtoHandler
import com.google.android.gms.internal.measurement.n7_2
import construction.ObjectFactory
import contexthelpers.ContextHelper
import controlcallbacks.CameraControlCallback
import errorcallbacks.CameraErrorCallback
import firestore.FirestoreMessages
import firestore.FirestorePlugin
import firestoreparsing.PigeonParser
import firestorestreams.DocumentRequest
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Source
import app.tasks.CompleterSource
import imagepicker.ImagePickerDelegate
import imagepicker.ImagePickerMessages
import imagepicker.ImagePickerPlugin
import imagepicker.ImagePickerUtils
import imagepicker.ReplyResult
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import legacychannel.LegacyMessages
import legacychannel.MapReply
import mediarequest.VisualMediaRequest
import performance.HttpMetricAttributes
import performance.MetricCallback
import performance.PerformanceApi
import pigeonutils.PigeonResults
import playservices.CameraApiImpl
import playservices.PigeonMessages
import remoteerrors.RemoteCallException
import remoteservice.ServiceProxy
import scheduling.Scheduler
import sync.Guard
import webviewerrors.PigeonError

/**
 * Serves several channel handlers, replies and callbacks; [handlerId] selects which one this instance handles.
 */
class PigeonDispatcher : CompleterSource.CompleterProvider, BasicMessageChannel.MessageHandler<Any?>, Guard.Block,
    ObjectFactory, BasicMessageChannel.Reply<Any?> {

    /**
     * Untyped object that each entry point casts to the type it needs. If target does not match
     * handlerId, the mismatch surfaces as a ClassCastException when a method is called, not at
     * construction.
     */
    val target: Any
    /**
     * Picks the branch in onMessage and in reply. onMessage handles ids 1 to 8 and 12, reply
     * handles 11, and any other id falls to the final else of whichever method is called.
     */
    val handlerId: Int

    constructor(target: Any, handlerId: Int) {
        this.target = target
        this.handlerId = handlerId
    }

    /**
     * Passes the target, cast to CameraRepository, and the completer to CameraRepository.b and
     * returns that call's result unchanged.
     */
    override fun attachCompleter(completer: CompleterSource.Completer<*>): Any? = (
            CameraRepository.b(
                (target as CameraRepository),
                completer
            )
            )

    /**
     * Empties the Scheduler's store and returns null.
     */
    override fun release(): Any? {
        (target as Scheduler).store.clear()
        return null
    }

    /**
     * Here target must be the message String. This method never returns normally: it always throws
     * JsonIOException carrying that text.
     */
    override fun throwError(): Any? {
        val message = target as String
        throw com.google.gson.JsonIOException(message)
    }

    /**
     * Arguments are read by list position. In most branches the casts sit outside the try, so a
     * malformed message throws out of onMessage and sends no reply. Branch 6 is the exception: it
     * reads its argument inside the try.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (handlerId) {
            1 -> {
                // Builds a DocumentRequest from path, document options, metadata flag and source,
                // then registers it as an event channel. It has no try, so failures propagate
                // instead of being wrapped.
                val plugin = target as FirestorePlugin
                val outputList = ArrayList<Any?>()
                val inputList = message as ArrayList<*>
                val pathArg = inputList[0] as FirestoreMessages.PathMessage
                val configArg = inputList[1] as FirestoreMessages.DocumentMessage
                val includeMetadataChangesArg = inputList[2] as Boolean
                // The source arrives as an ordinal. It must be a valid index into
                // SourceMessage.values(), or this line throws ArrayIndexOutOfBoundsException.
                val sourceArg = FirestoreMessages.SourceMessage.values()[inputList[3] as Int]
                FirestorePlugin.getFirestore(pathArg)
                val documentReference: com.google.firebase.firestore.DocumentReference =
                    FirestorePlugin.getFirestore(pathArg).d(configArg.path)
                val serverTimestampBehavior: com.google.firebase.firestore.DocumentSnapshot.ServerTimestampBehavior =
                    PigeonParser.parseServerTimestampBehavior(configArg.serverTimestampBehavior)
                val firestoreSource: Source = PigeonParser.parseSource(sourceArg)
                val request = DocumentRequest()
                request.documentReference = documentReference
                // The Boolean chooses between the two listener modes: true gives INCLUDE and false
                // gives EXCLUDE.
                request.metadataChanges = if (includeMetadataChangesArg)
                    MetadataChanges.INCLUDE
                else
                    MetadataChanges.EXCLUDE
                request.serverTimestampBehavior = serverTimestampBehavior
                request.source = firestoreSource
                // The success reply is a one-element list holding whatever registerEventChannel
                // returns.
                outputList.add(
                    0,
                    plugin.registerEventChannel(
                        "plugins.flutter.io/firebase_firestore/document",
                        request
                    )
                )
                reply.reply(outputList)
            }

            2 -> {
                // This branch never calls reply itself. reply is handed into MetricCallback with
                // 0, so any answer comes from setHttpMetricAttributes through that callback.
                val api = target as PerformanceApi
                val args = message as List<Any?>
                val handleArg = args[0] as Long
                val attributesArg = args[1] as HttpMetricAttributes
                api.setHttpMetricAttributes(
                    handleArg,
                    attributesArg,
                    (MetricCallback(
                        reply,
                        0
                    ))
                )
            }

            3 -> {
                // target is cast to PigeonCallbackApi here and later to CameraApiImpl, so it must
                // be both.
                val api = target as PigeonMessages.PigeonCallbackApi
                var wrapped = ArrayList<Any?>()
                val inputList = message as ArrayList<*>
                // Each of the three lists may be null and is passed on as received.
                val firstList = inputList[0] as List<*>?
                val secondList = inputList[1] as List<*>?
                val thirdList = inputList[2] as List<*>?
                try {
                    (api as CameraApiImpl).updateLists(
                        firstList,
                        secondList,
                        thirdList
                    )
                    // A success reply is a list holding one null. Any Throwable from updateLists
                    // replaces it with the list built by PigeonMessages.wrapError.
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    wrapped = PigeonMessages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            4 -> {
                val api = target as PigeonMessages.AvailabilityApi
                var wrapped = ArrayList<Any?>()
                try {
                    // Every failure in this block becomes an error reply through the outer catch.
                    // That includes a null client rejected by requireNonNull and a failed cast of
                    // the service field.
                    val client = (api as CameraApiImpl).client
                    Objects.requireNonNull(client)
                    val service: n7_2 = client.getService()
                    // available starts as true, and only a zero read from the reply parcel clears
                    // it. For example, a reply of 0 yields false, while 1 or -5 both yield true.
                    var available = true
                    try {
                        val proxy: BaseProxy = service.a as ServiceProxy
                        // Transaction 12 answers with an int; zero means false.
                        val parcel: Parcel = proxy.transact(proxy.obtainData(), 12)
                        if (parcel.readInt() == 0) {
                            available = false
                        }
                        parcel.recycle()
                    } catch (e: RemoteException) {
                        // RemoteException is rethrown as RemoteCallException so that the outer
                        // catch wraps it like any other failure.
                        throw RemoteCallException(e)
                    }
                    // A success reply is a one-element list with the Boolean.
                    wrapped.add(0, available)
                } catch (exception: Throwable) {
                    wrapped = PigeonMessages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            5 -> {
                val api = target as ImagePickerMessages.FormDataGetter
                val wrapped = ArrayList<Any?>()
                val inputList = message as ArrayList<*>
                val typeArg = inputList[0] as ImagePickerMessages.SourceType
                val cameraDeviceArg = inputList[1] as ImagePickerMessages.CameraDevice
                val optionsArg = inputList[2] as ImagePickerMessages.GeoLocationData
                // ReplyResult pairs the empty list with reply, and this branch answers only
                // through result. It is answered at once for a missing activity or an
                // already-active pick. Otherwise it is answered later, after
                // setPendingMethodCallAndResult stores it.
                val result = ReplyResult(
                    wrapped,
                    reply
                )
                val activityState = (api as ImagePickerPlugin).activityState
                // A delegate is used only when activity state exists and holds an activity.
                // Otherwise the call fails at once with no_activity.
                val delegate: ImagePickerDelegate? = if (activityState != null && activityState.activity != null) {
                    activityState.delegate
                } else {
                    null
                }
                if (delegate == null) {
                    result.error(
                        ImagePickerMessages.PickerError(
                            "no_activity",
                            "image_picker plugin requires a foreground activity."
                        )
                    )
                } else {
                    val permissionManager = delegate.permissionManager
                    val activity: Activity = delegate.activity
                    val camera = typeArg.camera
                    if (camera != null) {
                        // Only a camera ordinal of 1 selects FRONT, and every other ordinal
                        // selects REAR. A null camera leaves the delegate's facing unchanged.
                        delegate.cameraFacing = if (camera.ordinal != 1)
                            ImagePickerDelegate.CameraFacing.REAR
                        else
                            ImagePickerDelegate.CameraFacing.FRONT
                    }
                    val allowMultiple = optionsArg.allowMultiple
                    val videoOnly = androidx.activity.result.contract.b_2.f_2.a
                    // Multiple selection does not look at the source type. It always opens a
                    // picker and never the camera.
                    if (allowMultiple) {
                        val limit = ImagePickerUtils.getLimitFromOption(optionsArg)
                        val usePhotoPicker = optionsArg.usePhotoPicker
                        // If setPendingMethodCallAndResult returns false, another pick is already
                        // pending. This call then gets the already-active error and no intent is
                        // launched. The same check guards the single-pick and camera paths below.
                        if (!delegate.setPendingMethodCallAndResult(null, cameraDeviceArg, result)) {
                            ImagePickerDelegate.finishWithAlreadyActiveError(result)
                        } else {
                            val intent: Intent
                            if (usePhotoPicker) {
                                val contract = androidx.activity.result.contract.a_2(limit)
                                val maxItems = androidx.activity.result.contract.a_2.a_3.a()
                                val defaultTab = androidx.activity.result.contract.b_2.b_3.a_2.a
                                val request = VisualMediaRequest()
                                request.mediaType = videoOnly
                                request.maxItems = maxItems
                                request.defaultTab = defaultTab
                                intent = contract.createIntent(activity, request)
                            } else {
                                intent = Intent("android.intent.action.GET_CONTENT")
                                intent.setType("video/*")
                                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                            }
                            // The request code lets the activity result be routed back to the
                            // delegate as a multi-video pick.
                            activity.startActivityForResult(intent, ImagePickerDelegate.REQUEST_CHOOSE_MULTI_VIDEO)
                        }
                    } else {
                        // Source ordinal 0 takes the camera path at the end and 1 takes the
                        // single-item picker. Any other ordinal takes neither path.
                        val ordinal = typeArg.source.ordinal
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                val usePhotoPicker = optionsArg.usePhotoPicker
                                if (!delegate.setPendingMethodCallAndResult(null, cameraDeviceArg, result)) {
                                    ImagePickerDelegate.finishWithAlreadyActiveError(result)
                                } else {
                                    val intent: Intent
                                    // Same choice as the multiple case, but the photo-picker
                                    // contract has no limit and GET_CONTENT omits ALLOW_MULTIPLE.
                                    if (usePhotoPicker) {
                                        val contract = androidx.activity.result.contract.b_2()
                                        val maxItems = androidx.activity.result.contract.a_2.a_3.a()
                                        val defaultTab = androidx.activity.result.contract.b_2.b_3.a_2.a
                                        val request = VisualMediaRequest()
                                        request.mediaType = videoOnly
                                        request.maxItems = maxItems
                                        request.defaultTab = defaultTab
                                        intent = contract.createIntent(activity, request)
                                    } else {
                                        intent = Intent("android.intent.action.GET_CONTENT")
                                        intent.setType("video/*")
                                    }
                                    activity.startActivityForResult(intent, ImagePickerDelegate.REQUEST_CHOOSE_VIDEO)
                                }
                            }
                        } else if (!delegate.setPendingMethodCallAndResult(null, cameraDeviceArg, result)) {
                            ImagePickerDelegate.finishWithAlreadyActiveError(result)
                        } else if ((permissionManager != null &&
                                    ImagePickerUtils.needRequestCameraPermission(permissionManager.activity)) &&
                            ContextHelper.checkPermission(
                                permissionManager.activity,
                                "android.permission.CAMERA"
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Camera permission is requested only when all three hold: a
                            // permission manager exists, needRequestCameraPermission returns true,
                            // and CAMERA is not granted. The result is already stored, so the
                            // answer waits for whatever handles REQUEST_CAMERA_VIDEO_PERMISSION.
                            ActivityHelper.requestPermissions(
                                permissionManager.activity,
                                arrayOf("android.permission.CAMERA"),
                                ImagePickerDelegate.REQUEST_CAMERA_VIDEO_PERMISSION
                            )
                        } else {
                            // Reached when there is no permission manager, no request is needed,
                            // or CAMERA is already granted.
                            delegate.launchTakeVideoWithCameraIntent()
                        }
                    }
                }
            }

            6 -> {
                val api = target as LegacyMessages.LegacyApi
                // This branch replies with a map rather than a list. On success MapReply fills
                // wrapped, and on failure the wrapped error goes under the "error" key.
                val wrapped = HashMap<String, Any?>()
                try {
                    val messageArg = (message as ArrayList<*>)[0] as LegacyMessages.HttpGeneric?
                    if (messageArg == null) {
                        // A null first element is treated as an error and answered through the
                        // catch blocks below.
                        throw NullPointerException("messageArg unexpectedly null.")
                    }
                    api.send(
                        messageArg,
                        MapReply(wrapped, reply)
                    )
                } catch (exception: Error) {
                    // Only Error and RuntimeException are caught. Any other Exception thrown by
                    // send leaves onMessage without a reply.
                    wrapped["error"] = LegacyMessages.wrapError(exception)
                    reply.reply(wrapped)
                } catch (exception: RuntimeException) {
                    wrapped["error"] = LegacyMessages.wrapError(exception)
                    reply.reply(wrapped)
                }
            }

            7 -> {
                val api = target as io.flutter.plugins.webviewflutter.u_2
                val args = message as List<Any?>
                val clientArg = args[0] as WebChromeClientProxyApi.WebChromeClientImpl
                val valueArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    // This cast sits inside the try, so if target is not a WebChromeClientProxyApi
                    // the caller gets an error reply instead of a crash.
                    api as WebChromeClientProxyApi
                    // Copies the Boolean into the client's field d and then replies with
                    // wrapResult(null).
                    clientArg.d = valueArg
                    wrapped = PigeonResults.wrapResult(null)
                } catch (exception: Throwable) {
                    // A PigeonError keeps its own code, message and details. Any other Throwable
                    // becomes a three-element list: its simple class name, its toString text, and
                    // a string with its cause and stack trace.
                    if (exception is PigeonError) {
                        wrapped = listOf(
                            exception.code,
                            exception.errorMessage,
                            exception.details
                        )
                    } else {
                        wrapped = listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: ${exception.cause}, Stacktrace: ${
                                Log.getStackTraceString(
                                    exception
                                )
                            }"
                        )
                    }
                }
                reply.reply(wrapped)
            }

            8 -> {
                val api = target as io.flutter.plugins.webviewflutter.y_2
                val view = (message as List<Any?>)[0] as WebView
                var wrapped: List<Any?>
                try {
                    api as WebViewProxyApi
                    // Replies with the WebView's current URL, which WebView may report as null.
                    wrapped = PigeonResults.wrapResult(view.url)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        wrapped = listOf(
                            exception.code,
                            exception.errorMessage,
                            exception.details
                        )
                    } else {
                        wrapped = listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: ${exception.cause}, Stacktrace: ${
                                Log.getStackTraceString(
                                    exception
                                )
                            }"
                        )
                    }
                }
                reply.reply(wrapped)
            }

            12 -> {
                val api = target as FallbackStrategyPigeonApi
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                val qualityArg = args[1] as VideoQuality
                var wrapped: List<Any?>
                try {
                    // Stores a FallbackStrategy, built with higherQualityOrLowerThan from the
                    // converted quality, under the identifier Dart supplied. Later messages can
                    // then refer to the strategy by that id.
                    api.pigeonRegistrar.instanceManager.addDartCreatedInstance(
                        identifierArg,
                        FallbackStrategy.higherQualityOrLowerThan(
                            QualityConversions.toQuality(
                                qualityArg
                            )
                        )
                    )
                    wrapped = PigeonResults.wrapResult(null)
                } catch (exception: Throwable) {
                    // CameraApiException is unpacked into code, message and details. Other
                    // Throwables use the generic three-element form.
                    if (exception is CameraApiException) {
                        wrapped = listOf(
                            exception.code,
                            exception.errorMessage,
                            exception.details
                        )
                    } else {
                        wrapped = listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: ${exception.cause}, Stacktrace: ${
                                Log.getStackTraceString(
                                    exception
                                )
                            }"
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                // Serves every id not matched above. The recording is started on the main executor
                // of the registrar's context, each recording event is forwarded to the listener,
                // and the reply carries the wrapped return value of start.
                val api = target as PendingRecordingPigeonApi
                val args = message as List<Any?>
                val recordingArg = args[0] as PendingRecording
                val recordingListenerArg = args[1] as VideoRecordEventListener
                var wrapped: List<Any?>
                try {
                    wrapped = PigeonResults.wrapResult(
                        recordingArg.start(
                            ContextHelper.mainExecutor(
                                ((api as PendingRecordingProxyApi).pigeonRegistrar as ProxyApiRegistrar).context
                            )
                        ) { event -> recordingListenerArg.onEvent(event) }
                    )
                } catch (exception: Throwable) {
                    if (exception is CameraApiException) {
                        wrapped = listOf(
                            exception.code,
                            exception.errorMessage,
                            exception.details
                        )
                    } else {
                        wrapped = listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: ${exception.cause}, Stacktrace: ${
                                Log.getStackTraceString(
                                    exception
                                )
                            }"
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Decodes Dart's answer to an outgoing call. A list with more than one element is an error in
     * the form [code, message, details], a shorter list is success, and anything else counts as a
     * channel error.
     */
    override fun reply(result: Any?) {
        when (handlerId) {
            11 -> {
                val callback = (target as CameraControlCallback).callback
                // Only a list longer than one element reports a failure. A non-list reply is
                // reported through AesKeyProtoHandler as a channel-error.
                if (result is List<*>) {
                    // Index 2 is read whenever size exceeds 1, so an error list needs all three
                    // elements. A two-element list throws here.
                    if (result.size > 1) {
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        CookieManagerChannelHandler.sendFailure(CameraApiException(code, message, details), "CameraControl", callback)
                    } else {
                        // An empty or one-element list counts as success, whatever it contains.
                        @Suppress("UNCHECKED_CAST")
                        (callback as (ResultWrapper<Unit>) -> Unit)(ResultWrapper(Result.success(Unit)))
                    }
                } else {
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraControl.pigeon_newInstance'.",
                        "",
                        "CameraControl",
                        callback
                    )
                }
            }

            else -> {
                // Unlike branch 11, both failures and success go straight to the callback as a
                // Result, with no helper in between.
                @Suppress("UNCHECKED_CAST")
                val callback = (target as CameraErrorCallback).callback as (ResultWrapper<Unit>) -> Unit
                if (result is List<*>) {
                    // Uses the same decoding as branch 11, for example ["CAMERA_ERR", "msg", null]
                    // becomes a failure whose details are null.
                    if (result.size > 1) {
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        callback(ResultWrapper(Result.failure<Unit>(CameraApiException(code, message, details))))
                    } else {
                        callback(ResultWrapper(Result.success(Unit)))
                    }
                } else {
                    // A null or non-list answer means Dart could not be reached. The failure names
                    // the onCameraError channel and has empty details.
                    callback(
                        ResultWrapper(
                            Result.failure<Unit>(
                                CameraApiException(
                                    "channel-error",
                                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.SystemServicesManager.onCameraError'.",
                                    ""
                                )
                            )
                        )
                    )
                }
            }
        }
    }
}
