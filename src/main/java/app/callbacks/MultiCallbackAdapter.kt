/*
 * Routes several unrelated platform callbacks through one object. Each callback casts the stored
 * target to the type it needs, and the two multi-branch callbacks use the kind number to pick a
 * branch. Snapshot bitmaps become PNG bytes for a snapshot callback, and component availability
 * either wires an analytics event receiver into a proxy or stores a native component in a holder.
 * Message-channel calls unpack positional arguments, run one operation and answer with a list
 * envelope, which the reply handler reads back. Because target is cast without checks, each
 * adapter must be built with a target and kind that match the callback it is registered for.
 */
package app.callbacks

import analytics.Hashing
import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.camera.camera2.adapter.s_2
import androidx.camera.camera2.impl.w0_2
import androidx.camera.core.ImageProxy
import androidx.camera.video.Recording
import androidx.room.i_2
import app.bridge.AesKeyProtoHandler
import camerax.CameraApiException
import camerax.ImagePlanesApi
import camerax.StabilizationApi
import app.channel.CookieManagerChannelHandler
import com.braintreepayments.api.a6_2
import com.datadoghq.flutter.DatadogRumEventMapper
import com.facebook.FacebookException
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnFailureListener
import crashlytics.CrashlyticsLogger
import crashlytics.CrashlyticsNativeHolder
import crashlytics.NativeComponent
import events.EventReceiver
import geolocator.GeolocatorErrors
import handlers.EventHandler
import inject.ComponentProvider
import inject.LazyComponent
import io.flutter.plugin.common.BasicMessageChannel
import app.mapsplugin.CameraApiImpl
import app.mapsplugin.FirestoreErrorHandler
import maps.SnapshotCallback
import plugin.FlutterApiHandler
import remote.RemoteWrapper
import rum.MappedEvent
import webview.FlutterError2
import java.io.ByteArrayOutputStream
import java.util.Objects

/**
 * Shared callback implementation; [kind] selects which behaviour applies to [target].
 */
class MultiCallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    LazyComponent.Handler<Any?>, s8.a_2<Any?>, FeatureManager.Callback, OnFailureListener,
    BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, app.listeners.SnapshotReadyCallbackWrapper.Callback {

    /**
     * Exactly one of the two callbacks runs. A null bitmap produces an error with no details, and
     * any other bitmap is encoded and delivered to success as a byte array.
     */
    override fun onSnapshotReady(bitmap: Bitmap?) {
        val callback = target as SnapshotCallback
        if (bitmap == null) {
            callback.error(FirestoreErrorHandler.ApiError("Snapshot failure", "Unable to take snapshot", null))
            return
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 is ignored by the encoder, and the whole image
        // is written into the in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val bytes = stream.toByteArray()
        // The bitmap is recycled only after its bytes have been copied out, so it is unusable once
        // this callback returns.
        bitmap.recycle()
        callback.success(bytes)
    }

    /**
     * Kind 0 treats target as an analytics proxy and the provided component as the connector.
     * Every other kind treats target as a native holder and stores the provided component in it.
     */
    override fun onComponentAvailable(provider: ComponentProvider<Any?>) {
        when (kind) {
            0 -> {
                val proxy = target as AnalyticsProxy
                val logger = CrashlyticsLogger.instance
                logger.debug("AnalyticsConnector now available.")
                val connector = provider.get() as tj.a_2
                val hashing = Hashing(connector)
                val listener = i_2()
                // Registration is tried with "clx" first, and a null handle leads to a second try
                // with "crash". The warning in the else branch is logged only when both attempts
                // return null.
                var handle = connector.a("clx", listener)
                if (handle == null) {
                    // This only logs when debug logging is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d(
                            "FirebaseCrashlytics",
                            "Could not register AnalyticsConnectorListener with Crashlytics origin.", null
                        )
                    }
                    // Fall back to the legacy origin name
                    handle = connector.a("crash", listener)
                    // A non-null handle at this point means only the second name worked, which is
                    // when the update warning is logged.
                    if (handle != null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                            null
                        )
                    }
                }
                if (handle != null) {
                    logger.debug("Registered Firebase Analytics listener.")
                    val receiver = EventReceiver()
                    val eventLogger = a6_2(hashing)
                    // Copying the existing handlers into the new receiver and setting the receiver
                    // and logger on both the listener and the proxy happen inside one lock on the
                    // proxy. Other code that locks the same proxy therefore sees either none or
                    // all of these writes.
                    synchronized(proxy) {
                        for (handler in proxy.handlers as ArrayList<EventHandler>) {
                            receiver.register(handler)
                        }
                        listener.b = receiver
                        listener.a = eventLogger
                        proxy.eventReceiver = receiver
                        proxy.eventLogger = eventLogger
                    }
                } else {
                    logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
                }
            }
            else -> {
                val holder = target as CrashlyticsNativeHolder
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                holder.component.set(provider.get() as NativeComponent)
            }
        }
    }

    /**
     * Ignores kind and hands each event, together with the target, to the static mapper helper,
     * returning whatever that helper returns.
     */
    override fun map(event: Any?): Any? {
        return DatadogRumEventMapper.b(target as DatadogRumEventMapper, event as MappedEvent)
    }

    /**
     * Ignores kind. The target must be the string that is passed along with the enabled flag.
     */
    override fun onCompleted(enabled: Boolean) {
        FacebookException.a(target as String, enabled)
    }

    /**
     * The exception itself is neither logged nor forwarded, and the callback receives only the
     * fixed position-acquisition error.
     */
    override fun onFailure(e: Exception) {
        val callback = target as s_2
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        callback.b(GeolocatorErrors.errorWhileAcquiringPosition)
    }

    /**
     * Each branch unpacks its arguments by position, runs one operation inside try, and passes
     * either a one-element result list or a three-element error list to reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            6 -> {
                val api = target as FirestoreErrorHandler.HostApi
                var list = ArrayList<Any?>()
                try {
                    // The host API is cast to the concrete implementation to reach its config. A
                    // null config fails requireNonNull and is reported through wrapError like any
                    // other throw.
                    val config = (api as CameraApiImpl).config
                    Objects.requireNonNull(config)
                    val enabled = try {
                        config.delegate.isEnabled()
                    } catch (e: RemoteException) {
                        // Wrapping keeps the remote failure inside the outer catch, so it also
                        // becomes the error list.
                        throw RemoteWrapper(e)
                    }
                    // Success yields a single-element list holding the flag, for example [true].
                    list.add(0, enabled)
                } catch (e: Throwable) {
                    list = FirestoreErrorHandler.wrapError(e)
                }
                reply.reply(list)
            }
            7 -> {
                val api = target as FlutterApiHandler.HostApi
                var list = ArrayList<Any?>()
                val args = message as ArrayList<*>
                // The four arguments must arrive in the order name, flag, options, settings. Each
                // cast is nullable, so any of them may be null.
                val name = args[0] as String?
                val flag = args[1] as Boolean?
                val options = args[2] as FlutterApiHandler.Options?
                val settings = args[3] as FlutterApiHandler.Settings?
                try {
                    list.add(0, api.execute(name, flag, options, settings))
                } catch (e: Throwable) {
                    list = FlutterApiHandler.wrapError(e)
                }
                reply.reply(list)
            }
            8 -> {
                val args = message as List<Any?>
                val view = args[0] as View
                val enabled = args[1] as Boolean
                val result: List<Any?> = try {
                    view.setHorizontalScrollBarEnabled(enabled)
                    // A list holding only null marks success with no return value.
                    listOf(null)
                } catch (e: Throwable) {
                    // Errors of the plugin's own type keep their code, message and details. Any
                    // other throwable becomes its simple class name, its toString and a
                    // cause-plus-stack-trace string, for example ["IllegalStateException",
                    // "java.lang.IllegalStateException: ...", "Cause: null, Stacktrace: ..."].
                    if (e is FlutterError2) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(result)
            }
            10 -> {
                val api = target as StabilizationApi
                val identifier = (message as List<Any?>)[0] as Long
                val result: List<Any?> = try {
                    // The identifier from the first argument is added to the registry together
                    // with the video stabilization capture key.
                    api.registrar.registry.add(identifier, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(result)
            }
            11 -> {
                val api = target as ImagePlanesApi
                val args = message as List<Any?>
                // The call order differs from the message order: convert receives the planes
                // first, then the two numbers.
                val first = args[0] as Long
                val second = args[1] as Long
                val planes = args[2] as List<ImageProxy.PlaneProxy>
                val result: List<Any?> = try {
                    listOf(api.convert(planes, first, second))
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(result)
            }
            else -> {
                // Every kind not matched above lands here and treats the first argument as a
                // recording to close.
                val recording = (message as List<Any?>)[0] as Recording
                val result: List<Any?> = try {
                    recording.close()
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        listOf(e.code, e.errorMessage, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.reply(result)
            }
        }
    }

    override fun reply(reply: Any?) {
        // The callback read from the target is the one that both failure paths below receive.
        val callback = (target as w0_2).b_4
        // A list with more than one element is read as an error envelope and turned into a camera
        // exception for the callback. A list with zero or one element, such as [null], returns
        // without further action.
        if (reply is List<*>) {
            if (reply.size > 1) {
                // These casts expect the three entries code, message and details, the same layout
                // the error branches of onMessage build.
                val code = reply[0] as String
                val errorMessage = reply[1] as String
                val details = reply[2] as String?
                CookieManagerChannelHandler.sendFailure(CameraApiException(code, errorMessage, details), "Camera", callback)
            }
            return
        }
        // Anything that is not a list, null included, is reported as a channel connection failure
        // with empty details.
        AesKeyProtoHandler.constructException(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.",
            "", "Camera", callback
        )
    }
}
