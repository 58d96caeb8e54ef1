/*
 * Adapts one wrapped target object to several callback interfaces at once: future resolution,
 * deferred value delivery, RUM event mapping, map marker clicks, message-channel requests and
 * message-channel replies. Each interface method casts target to the one type it needs, so an
 * instance only works for the roles that match the object it was built with; any other call fails
 * with a ClassCastException. In onMessage, handlerType picks a branch that unpacks positional
 * arguments from the incoming list, runs one operation and builds a reply list. Apart from target
 * and handlerType, the only state any branch reads or writes is the static pending result used by
 * the maps renderer branch.
 */
package androidx.camera.video.internal.encoder

import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.camera.camera2.pipe.b_2
import androidx.camera.camera2.pipe.compat.m
import androidx.camera.core.ImageProxy
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.streamsharing.d_2
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import app.channel.CookieManagerChannelHandler
import camerax.AspectRatioStrategyApi
import camerax.AspectRatioStrategyImpl
import camerax.CameraApiException
import camerax.CameraBindings
import camerax.CameraValue
import camerax.FallbackRule
import camerax.ImageProxyApi
import camerax.ImageProxyImpl
import camerax.ProxyApiRegistrar
import camerax.RecorderApi
import camerax.RecorderImpl
import app.bridge.AesKeyProtoHandler
import clustering.ClusterGroup
import clusterview.ClusterMarkerRenderer
import com.datadoghq.flutter.DatadogRumEventMapper
import com.google.android.gms.tasks.OnSuccessListener
import completion.CompletionBridge
import components.CompatHolder
import components.HandlerHolder
import deferred.DeferredHandler
import deferred.DeferredValue
import deferred.PendingHandler
import app.tasks.CompleterSource
import hostapi.ApiImpl
import hostapi.HostMessages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.h_2
import io.flutter.plugins.webviewflutter.t_2
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import jobs.DeferredJob
import lists.Lists
import mapping.ValueMapper
import mapsdk.MapController
import mapsdk.MapsSetup
import mapsmodel.MapMarker
import mapsplugin.Converters
import mapsplugin.MapsApi
import mapsplugin.MapsInitializerHandler
import mapsplugin.MarkerBuilderItem
import app.mapsplugin.CameraApiImpl
import mapsplugin.ReplyResult
import pigeon.CallbackHolder
import replies.ReplyCallback
import results.ResultLists
import rumevents.RumEvent
import tasks.SuccessCallback
import webviewproxy.CookieManagerImpl
import webviewproxy.ProxyApiError
import webviewproxy.ScrollPosition
import webviewproxy.ViewImpl

/**
 * Shared callback object; [handlerType] selects which kind of [target] a call works on.
 */
class a_2(
    val target: Any?,
    val handlerType: Int,
) : CompleterSource.Resolver<Any?>,
    DeferredHandler,
    ValueMapper,
    MapController.MarkerClickListener,
    OnSuccessListener<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?> {

    /**
     * The synchronized block makes queueing and forwarding one step with respect to other code
     * that locks the same holder. A value is still forwarded to the current handler even when it
     * was also queued.
     */
    override fun handle(value: DeferredValue) {
        val holder = target as HandlerHolder
        synchronized(holder) {
            // Values that arrive while the handler is still pending are remembered.
            if (holder.handler is PendingHandler) {
                holder.pendingValues.add(value)
            }
            holder.handler.handle(value)
        }
    }

    /**
     * Selector 0 passes the atomic reference and the completer to a static helper and returns that
     * helper's result. Any other selector treats target as a deferred job, completes the completer
     * from the job's completion callback, and returns a fixed descriptive string.
     */
    override fun attachCompleter(completer: CompleterSource.Completer<Any?>): Any? {
        return when (handlerType) {
            0 -> {
                EncodedDataImpl.a(target as AtomicReference<Any?>, completer)
            }

            else -> {
                val job = target as DeferredJob
                job.onCompletion(CompletionBridge(completer, job))
                "Deferred.asListenableFuture"
            }
        }
    }

    /** A camera permission request's result (null when granted, else its error) goes to the callback target. */
    fun b(result: Any?) {
        (target as app.callbacks.CameraMessageHandler).onResult(result)
    }

    /**
     * Target must be a CompatHolder whose compat object is an m, otherwise the cast throws before
     * anything is bound.
     */
    fun bind(value: CameraValue) {
        CameraBindings.bind(value, (target as CompatHolder).compat as m)
    }

    /**
     * Does nothing unless the renderer has a click listener and the clicked marker's cluster is
     * non-empty. Then it sends a cluster-tap message on a channel whose name ends with the
     * callback API's suffix. The result is false in every case, whether or not a message was sent.
     */
    override fun onMarkerClicked(marker: MapMarker): Boolean {
        val renderer = target as ClusterMarkerRenderer
        val listener = renderer.clickListener
        if (listener != null) {
            // The marker must be present in the renderer's cache, since a missing entry gives null
            // and the cast to ClusterGroup throws.
            val clusterWrapper = renderer.markerCache.clustersByMarker[marker] as ClusterGroup
            val controller = listener as CameraApiImpl
            if (clusterWrapper.getSize() > 0) {
                // The cluster manager id is read from the first item only, on the assumption that
                // every item in one cluster shares it.
                val clusterManagerId =
                    (clusterWrapper.items().toTypedArray<Any?>()[0] as MarkerBuilderItem).clusterManagerId
                val callbackApi = controller.callbackApi
                val clusterMessage = Converters.clusterToMessage(clusterManagerId, clusterWrapper)
                val callback = ReplyCallback(7)
                val channelName =
                    "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onClusterTap" +
                        callbackApi.messageChannelSuffix
                BasicMessageChannel<Any?>(callbackApi.binaryMessenger, channelName, MapsApi.PigeonCodec.INSTANCE)
                    .send(
                        ArrayList(Collections.singletonList(clusterMessage)),
                        d_2(2, callback, channelName),
                    )
            }
        }
        return false
    }

    override fun map(value: Any?): Any? {
        // Passes target as the mapper instance and value as the event to a static helper, and
        // returns that helper's result unchanged.
        return DatadogRumEventMapper.h(target as DatadogRumEventMapper, value as RumEvent)
    }

    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        // Each branch indexes into the message list by position, so the sender must use the
        // argument order each branch expects.
        when (handlerType) {
            6 -> {
                val initializer = target as MapsInitializerHandler
                val wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                // Renderer code handed to the maps SDK; stays 0 when no renderer type was requested.
                var rendererCode = 0
                val rendererType = args[0] as MapsApi.RendererType?
                val result = ReplyResult(wrapped, reply)
                // Only the first request made before initialization is accepted. Its result is
                // parked in the static pendingResult, and any later call made while that stays set
                // is answered with the multiple-initialization error, even if setup has not
                // finished.
                if (!initializer.initialized && MapsInitializerHandler.pendingResult == null) {
                    MapsInitializerHandler.pendingResult = result
                    // Example: ordinal 0 gives code 1, ordinal 1 gives code 2, and null or any
                    // other ordinal leaves code 0.
                    if (rendererType != null) {
                        val ordinal = rendererType.ordinal
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                rendererCode = 2
                            }
                        } else {
                            rendererCode = 1
                        }
                    }
                    // No reply is sent here on success; the stored pendingResult is the only
                    // handle left for answering this request later.
                    MapsSetup.initialize(initializer.context, rendererCode, initializer)
                } else {
                    result.error(
                        MapsApi.ApiError(
                            "Renderer already initialized",
                            "Renderer initialization called multiple times",
                            null,
                        ),
                    )
                }
            }

            7 -> {
                val api = target as HostMessages.Api
                var wrapped = ArrayList<Any?>()
                // The single argument may be null. The handler's return value becomes element 0 of
                // the reply, and any Throwable is replaced by the list from wrapError.
                val argument = (message as ArrayList<*>)[0] as String?
                try {
                    wrapped.add(0, (api as ApiImpl).handle(argument))
                } catch (e: Throwable) {
                    wrapped = HostMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            8 -> {
                val api = target as h_2
                val args = message as List<Any?>
                // Argument order is cookie manager, web view, then the accept flag. The cast of
                // api to CookieManagerImpl sits inside the try, so a mismatched api becomes an
                // error reply instead of escaping onMessage.
                val manager = args[0] as CookieManager
                val view = args[1] as WebView
                val accept = args[2] as Boolean
                val wrapped: List<Any?> =
                    try {
                        api as CookieManagerImpl
                        manager.setAcceptThirdPartyCookies(view, accept)
                        ResultLists.wrap(null)
                    } catch (e: Throwable) {
                        // A ProxyApiError is reported as its own code, message and details. Any
                        // other Throwable becomes its simple class name, its toString text, and a
                        // details string built from the cause and the stack trace.
                        if (e is ProxyApiError) {
                            Lists.ofArray(arrayOf<Any?>(e.code, e.message, e.details))
                        } else {
                            Lists.ofArray(
                                arrayOf<Any?>(
                                    e.javaClass.simpleName,
                                    e.toString(),
                                    b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                                ),
                            )
                        }
                    }
                reply.reply(wrapped)
            }

            9 -> {
                val api = target as t_2
                val view = (message as List<Any?>)[0] as View
                val wrapped: List<Any?> =
                    try {
                        api as ViewImpl
                        // The reply carries the view's current scrollX and scrollY, read at the
                        // moment the message is handled.
                        ResultLists.wrap(ScrollPosition(view.scrollX, view.scrollY))
                    } catch (e: Throwable) {
                        if (e is ProxyApiError) {
                            Lists.ofArray(arrayOf<Any?>(e.code, e.message, e.details))
                        } else {
                            Lists.ofArray(
                                arrayOf<Any?>(
                                    e.javaClass.simpleName,
                                    e.toString(),
                                    b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                                ),
                            )
                        }
                    }
                reply.reply(wrapped)
            }

            10 -> {
                val api = target as AspectRatioStrategyApi
                val strategy = (message as List<Any?>)[0] as AspectRatioStrategy
                val wrapped: List<Any?> =
                    try {
                        api as AspectRatioStrategyImpl
                        // Example: rule 0 maps to NONE, rule 1 to AUTO, and any other value, such
                        // as 2, to UNKNOWN.
                        val fallbackRule = strategy.fallbackRule
                        ResultLists.wrap(
                            if (fallbackRule != 0) {
                                if (fallbackRule != 1) FallbackRule.UNKNOWN else FallbackRule.AUTO
                            } else {
                                FallbackRule.NONE
                            },
                        )
                    } catch (e: Throwable) {
                        // The camera branches recognize CameraApiException where the web view
                        // branches recognize ProxyApiError. Both put code, message and details
                        // into the reply in the same positions.
                        if (e is CameraApiException) {
                            Lists.ofArray(arrayOf<Any?>(e.code, e.message, e.details))
                        } else {
                            Lists.ofArray(
                                arrayOf<Any?>(
                                    e.javaClass.simpleName,
                                    e.toString(),
                                    b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                                ),
                            )
                        }
                    }
                reply.reply(wrapped)
            }

            12 -> {
                val api = target as ImageProxyApi
                val imageProxy = (message as List<Any?>)[0] as ImageProxy
                val wrapped: List<Any?> =
                    try {
                        api as ImageProxyImpl
                        // The image proxy is closed on request, and success is reported as a
                        // wrapped null.
                        imageProxy.close()
                        ResultLists.wrap(null)
                    } catch (e: Throwable) {
                        if (e is CameraApiException) {
                            Lists.ofArray(arrayOf<Any?>(e.code, e.message, e.details))
                        } else {
                            Lists.ofArray(
                                arrayOf<Any?>(
                                    e.javaClass.simpleName,
                                    e.toString(),
                                    b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                                ),
                            )
                        }
                    }
                reply.reply(wrapped)
            }

            else -> {
                // Every selector not matched above lands here, so this branch assumes the target
                // is a RecorderApi. Arguments are the recorder, then an output file path.
                val api = target as RecorderApi
                val args = message as List<Any?>
                val recorder = args[0] as Recorder
                val path = args[1] as String
                val wrapped: List<Any?> =
                    try {
                        val impl: RecorderApi = api as RecorderImpl
                        val file: File
                        // A NullPointerException or SecurityException from building the File is
                        // rethrown as a RuntimeException. The outer catch then reports it in
                        // generic form, with the original exception as its cause.
                        try {
                            file = File(path)
                        } catch (e: NullPointerException) {
                            throw RuntimeException(e)
                        } catch (e: SecurityException) {
                            throw RuntimeException(e)
                        }
                        val options = FileOutputOptions.Builder(file).build()
                        ResultLists.wrap(
                            recorder.prepareRecording((impl.registrar as ProxyApiRegistrar).context, options),
                        )
                    } catch (e: Throwable) {
                        if (e is CameraApiException) {
                            Lists.ofArray(arrayOf<Any?>(e.code, e.message, e.details))
                        } else {
                            Lists.ofArray(
                                arrayOf<Any?>(
                                    e.javaClass.simpleName,
                                    e.toString(),
                                    b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause),
                                ),
                            )
                        }
                    }
                reply.reply(wrapped)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Hands the success value straight to the callback target without inspecting or converting
        // it.
        val callback = target as SuccessCallback
        callback.invoke(result)
    }

    /**
     * A List reply with more than one element is treated as an error of code, message and details.
     * A List of one or zero elements is success and is reported to the callback. Anything else,
     * including null, means the channel itself failed.
     */
    override fun reply(reply: Any?) {
        val callback = (target as CallbackHolder).callback
        if (reply is List<*>) {
            // Example: the reply ["code", "msg", null] reports a failure with code "code", message
            // "msg" and no details, and the success callback is not called.
            if (reply.size > 1) {
                CookieManagerChannelHandler.sendFailure(
                    CameraApiException(
                        reply[0] as String,
                        reply[1] as String,
                        reply[2] as String?,
                    ),
                    "CaptureRequest",
                    callback,
                )
                return
            }
            @Suppress("UNCHECKED_CAST")
            (callback as (Result<Unit>) -> Unit)(Result.success(Unit))
            return
        }
        // A non-list reply, null included, is turned into a channel-error failure naming the
        // CaptureRequest new-instance channel.
        AesKeyProtoHandler.constructException(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CaptureRequest.pigeon_newInstance'.",
            "",
            "CaptureRequest",
            callback,
        )
    }
}
