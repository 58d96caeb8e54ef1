/*
 * Wires camera_android_camerax into a Flutter engine around one shared registrar. On attach it
 * gives the registrar the application context, the texture registry and a FlutterApis sender, then
 * opens one BasicMessageChannel per host method, each with a Codec bound to that registrar. Codec
 * writes objects as instance identifiers and enums as indexes, and reads them back the same way.
 * It announces a host object Dart has not seen through FlutterApis.newInstance before writing its
 * identifier. Activity callbacks move the registrar's context between the activity and the
 * application context, and keep permission-result listeners registered on whichever activity
 * binding is current.
 */
package camerax

import app.channels.ChannelMessageHandler
import androidx.camera.core.j_2
import androidx.camera.lifecycle.e_2
import androidx.camera.lifecycle.h_2
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The camera_android_camerax plugin: one registrar (its instance manager) shared by the pigeon
 * APIs, each host method set up on its channel with the tree's handler for it.
 */
class CameraXPlugin : FlutterPlugin, ActivityAware {
    /**
     * Every API, codec and handler below is built on this one registrar. Its instance manager maps
     * identifiers to live objects in both directions.
     */
    val registrar = AnalysisUseCaseHolder()
    /**
     * This is non-null only between an activity attach and the matching detach. The permissions
     * registry reads it when called, so a listener offered while no activity is attached is
     * neither registered nor remembered.
     */
    private var activityBinding: ActivityPluginBinding? = null
    /**
     * These are the listeners the registry accepted. They are kept so they can be removed from an
     * old binding and re-added to a new one across configuration changes.
     */
    private val permissionListeners = mutableListOf<PluginRegistry.RequestPermissionsResultListener>()

    /**
     * The context, texture registry and analyzer are set before setUp opens any channel, so the
     * first message on any channel finds them in place.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar.context = binding.applicationContext
        registrar.textureRegistry = binding.textureRegistry
        // FlutterApis builds its codec over the same registrar as the channels. Objects it sends
        // to Dart therefore share identifiers with the ones host methods read.
        registrar.analyzer = FlutterApis(binding.binaryMessenger, registrar)
        // One Recorder API and one AspectRatioStrategy API are created once here because each
        // serves four host methods below. The other APIs hold only the registrar and are created
        // per entry.
        val recorderApi = RecorderApiImpl(registrar)
        val aspectRatioStrategyApi = AspectRatioStrategyApi(registrar)
        // The plugin's own host methods first; a method the tree has a handler for is set up with it.
        setUp(binding.binaryMessenger, registrar, CameraXHostApis(registrar).handlers() + mapOf(
            "CameraSize.pigeon_defaultConstructor" to ChannelMessageHandler(ResultListener(registrar), 7),
            "AspectRatioStrategy.pigeon_defaultConstructor" to ChannelMessageHandler(aspectRatioStrategyApi, 6),
            "AspectRatioStrategy.ratio_4_3FallbackAutoStrategy" to h_2(aspectRatioStrategyApi, 11),
            "Recorder.pigeon_defaultConstructor" to e_2(recorderApi, 11),
            "Recorder.getAspectRatio" to ChannelMessageHandler(recorderApi, 8),
            "Recorder.getQualitySelector" to h_2(recorderApi, 14),
            "ImageCapture.setTargetRotation" to e_2(ImageCaptureApi(registrar), 10),
            "ImageProxy.getPlanes" to h_2(ImageProxyHandler(registrar), 13),
            "PigeonInternalInstanceManager.clear" to j_2(registrar.instanceManager, 10),
            "CameraCharacteristics.sensorOrientation" to j_2(CameraCharacteristicsApi(registrar), 11),
            "DisplayOrientedMeteringPointFactory.pigeon_defaultConstructor" to j_2(DisplayMeteringApiImpl(registrar), 12),
            "ResolutionStrategy.highestAvailableStrategy" to j_2(ResolutionStrategyApi(registrar), 13),
            "ProcessCameraProvider.bindToLifecycle" to app.bridge4.PigeonHandler(ProcessCameraHostApi(registrar), 4),
            "CameraInfo.getCameraState" to app.bridge4.PigeonHandler(CameraInfoHostApi(registrar), 5),
            "ImageAnalysis.pigeon_defaultConstructor" to app.decoding.ChannelHandler(ImageAnalysisHostImpl(registrar), 8),
            "ProcessCameraProvider.unbind" to app.decoding.ChannelHandler(ProcessCameraHost(registrar), 9),
            "Analyzer.pigeon_defaultConstructor" to app.decoding.ChannelHandler(AnalyzerHostImpl(registrar), 10),
            "FocusMeteringActionBuilder.pigeon_defaultConstructor" to camerax.handlers.PigeonCallbackHandler(xp.FocusApi(registrar), 5),
            "Preview.getResolutionInfo" to camerax.handlers.PigeonCallbackHandler(xp.PreviewHostApi(registrar), 6),
            "DeviceOrientationManager.getUiOrientation" to pigeon.handlers.ChannelHandler(registrar, 0),
            "FocusMeteringActionBuilder.addPoint" to app.bridge5.ChannelHandler(registrar, 8),
            "Preview.surfaceProducerHandlesCropAndRotation" to app.bridge5.ChannelHandler(PreviewApiImpl(registrar), 9),
            "VideoCapture.getOutput" to app.bridge5.ChannelHandler(registrar, 10),
            "CameraInfo.getZoomState" to androidx.camera.core.imagecapture.u_2(CameraInfoHostApi(registrar), 8),
            "ProcessCameraProvider.isBound" to androidx.camera.core.imagecapture.u_2(ProcessCameraHostApi(registrar), 13),
            "CameraSelector.pigeon_defaultConstructor" to androidx.camera.lifecycle.a_2(CameraSelectorProxyApi(registrar), 10),
            "QualitySelector.from" to androidx.camera.lifecycle.a_2(QualitySelectorProxyApi(registrar), 12),
            "Camera2CameraInfo.from" to androidx.camera.core.ChannelMessageHandler(CameraInfoHost(registrar), 10),
            "DeviceOrientationManager.startListeningForDeviceOrientationChange" to androidx.camera.core.ChannelMessageHandler(registrar, 11),
            "CameraControl.enableTorch" to androidx.camera.video.o_2(cameraplugin.CameraControlProxyApi(registrar), 11),
            "FallbackStrategy.higherQualityThan" to androidx.camera.video.o_2(cameraplugin.FallbackStrategyApi(registrar), 12),
            "FallbackStrategy.lowerQualityOrHigherThan" to camerax.handlers.PigeonMessageHandler(cameraplugin.FallbackStrategyApi(registrar), 10),
            "CameraControl.setZoomRatio" to camerax.handlers.PigeonMessageHandler(cameraplugin.CameraControlApiImpl(registrar), 9),
            "SystemServicesManager.requestCameraPermissions" to camerax.handlers.PigeonMessageHandler(SystemServicesApiImpl(registrar), 0),
            "VideoRecordEventListener.pigeon_defaultConstructor" to androidx.camera.video.o_2(cameraplugin.ConstructorProxyApi(registrar), 0),
            "CameraControl.cancelFocusAndMetering" to androidx.camera.core.impl.t_2(cameraplugin.CameraControlProxyApi(registrar), 7),
            "Preview.setSurfaceProvider" to androidx.camera.core.impl.t_2(PreviewProxyApi(registrar), 0),
            "CameraIntegerRange.pigeon_defaultConstructor" to androidx.camera.core.streamsharing.PigeonMessageHandler(CameraControlHost(registrar), 5),
            "ImageAnalysis.setAnalyzer" to androidx.camera.core.streamsharing.PigeonMessageHandler(ImageAnalysisHostImpl(registrar), 6),
            "ProcessCameraProvider.unbindAll" to androidx.camera.core.streamsharing.PigeonMessageHandler(ProcessCameraHostApi(registrar), 7),
            "ResolutionInfo.pigeon_defaultConstructor" to androidx.camera.core.impl.utils.futures.c_2(SizeApi(registrar), 11),
            "Observer.pigeon_defaultConstructor" to androidx.camera.video.internal.encoder.h_2(StrategyHostApiImpl(registrar), 12),
            "MeteringPoint.getSize" to androidx.camera.video.internal.encoder.h_2(MeteringPointHostApiImpl(registrar), 13),
            "AspectRatioStrategy.getFallbackRule" to androidx.camera.video.internal.encoder.a_2(aspectRatioStrategyApi, 10),
            "ImageProxy.close" to androidx.camera.video.internal.encoder.a_2(ImageProxyHost(registrar), 12),
            "Recorder.prepareRecording" to androidx.camera.video.internal.encoder.a_2(recorderApi, 11),
            "CameraCharacteristics.controlAvailableVideoStabilizationModes" to androidx.camera.core.internal.b_2(xp.CameraApi(registrar), 9),
            "PendingRecording.withAudioEnabled" to androidx.camera.core.internal.b_2(xp.RecordingApi(registrar), 11),
            "ResolutionStrategy.getBoundSize" to androidx.camera.core.internal.b_2(ResolutionStrategyApi(registrar), 0),
            "FocusMeteringActionBuilder.withMode" to androidx.camera.camera2.impl.ChannelCallbackHandler(FocusMeteringActionBuilderApi(registrar), 9),
            "Preview.setTargetRotation" to androidx.camera.camera2.impl.ChannelCallbackHandler(PreviewApiImpl(registrar), 10),
            "VideoCapture.withOutput" to androidx.camera.camera2.impl.ChannelCallbackHandler(VideoCaptureApi(registrar), 11),
            "CameraControl.setExposureCompensationIndex" to camerax.handlers.CameraChannelHandler(cameraplugin.CameraControlApiImpl(registrar), 8),
            "Preview.releaseSurfaceProvider" to camerax.handlers.CameraChannelHandler(PreviewApiImpl(registrar), 0),
            "FallbackStrategy.higherQualityOrLowerThan" to androidx.camera.core.impl.PigeonDispatcher(cameraplugin.FallbackStrategyApi(registrar), 12),
            "PendingRecording.start" to androidx.camera.core.impl.PigeonDispatcher(xp.RecordingApi(registrar), 0),
            "ImageProxyUtils.getNv21Buffer" to app.callbacks.MultiCallbackAdapter(ImagePlanesApi(registrar), 11),
            "CaptureRequest.controlAELock" to app.callbacks.CameraMessageHandler(camerabridge.CaptureRequestKeyApi(registrar), 11),
        ))
    }

    /**
     * Detaching from the engine changes no state here.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /**
     * This runs on the first attach and, through onReattachedToActivityForConfigChanges, after
     * each configuration change.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        // Listeners remembered from an earlier binding are registered on this one, so they hear
        // permission results delivered through the new activity.
        permissionListeners.forEach { binding.addRequestPermissionsResultListener(it) }
        // While an activity is attached, handlers that read registrar.context get the Activity
        // instead of the application context, for example the OrientationListener's constructor.
        registrar.context = binding.activity
        // A new registry is installed on each attach. It adds a listener to the binding that is
        // current when it is called and records the listener in permissionListeners for later
        // moves.
        registrar.permissionsRegistry = SystemServicesManager.PermissionsRegistry { l ->
            activityBinding?.let { b -> b.addRequestPermissionsResultListener(l); permissionListeners.add(l) }
        }
    }

    /**
     * On a configuration change, listeners leave the old binding but stay in permissionListeners,
     * ready to be re-added when the activity comes back.
     */
    override fun onDetachedFromActivityForConfigChanges() = detachActivity()

    private fun detachActivity() {
        // With no activity attached this returns at once, so a repeated detach does nothing.
        val b = activityBinding ?: return
        permissionListeners.forEach { b.removeRequestPermissionsResultListener(it) }
        // Handlers that need a Context keep one between activities, namely the detached activity's
        // application context.
        registrar.context = b.activity.applicationContext
        activityBinding = null
    }

    /**
     * Reattaching runs the same steps as a first attach, including re-adding the remembered
     * listeners.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        detachActivity()
        // Unlike a configuration change, this forgets the listeners too, so a later attach starts
        // with none. The installed registry then has no binding to add to.
        permissionListeners.clear()
    }

    /**
     * The camerax codec: an instance travels as its identifier (type 128) in the registrar's
     * instance manager; the enums as their index (AspectRatio 130, CameraStateType 131,
     * LiveDataSupportedType 132, VideoQuality 133, MeteringMode 134, LensFacing 135, CameraXFlashMode 136, AspectRatioStrategyFallbackRule 138).
     * An instance Dart doesn't know yet is announced first (its API's pigeon_newInstance).
     */
    class Codec(private val registrar: ProxyApiRegistrar) : StandardMessageCodec() {
        /**
         * type is a signed Byte, so masking with 0xff turns the byte -128 into 128 before
         * matching. An enum value is followed by its index. A null index gives null, and an index
         * past the enum's end throws ArrayIndexOutOfBoundsException. Type 131 has no branch here
         * and falls to StandardMessageCodec.
         */
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xff) {
            // StandardMessageCodec reads a small integer as Int and a larger one as Long, so the
            // identifier is taken as Number and widened.
            128 -> registrar.instanceManager.getInstance((readValue(buffer) as Number).toLong())
            130 -> (readValue(buffer) as Number?)?.let { AspectRatio.values()[it.toInt()] }
            // The index follows declaration order: 0 is CAMERA_STATE and 1 is ZOOM_STATE.
            132 -> (readValue(buffer) as Number?)?.let { LiveDataType.values()[it.toInt()] }
            133 -> (readValue(buffer) as Number?)?.let { VideoQuality.values()[it.toInt()] }
            134 -> (readValue(buffer) as Number?)?.let { MeteringMode.values()[it.toInt()] }
            // The index follows declaration order: 0 FRONT, 1 BACK, 2 EXTERNAL, 3 UNKNOWN.
            135 -> (readValue(buffer) as Number?)?.let { LensFacing.values()[it.toInt()] }
            // The index follows declaration order: 0 AUTO, 1 OFF, 2 ON. The result is the enum
            // itself, and handlers take its cameraX constant later.
            136 -> (readValue(buffer) as Number?)?.let { CameraXFlashMode.values()[it.toInt()] }
            138 -> (readValue(buffer) as Number?)?.let { AspectRatioStrategyFallbackRule.values()[it.toInt()] }
            else -> super.readValueOfType(type, buffer)
        }

        /**
         * Branch order matters. Plain values and collections go to StandardMessageCodec. Each enum
         * listed is written as its type byte followed by its ordinal as a Long. Anything else
         * falls to the last branch and is treated as a proxied object.
         */
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            when (value) {
                // StandardMessageCodec writes list and map entries through this overridden
                // writeValue. Objects inside a list, such as an ImageProxy's planes, still reach
                // the branches below and become identifiers.
                null, is Boolean, is Number, is String, is ByteArray, is IntArray, is LongArray, is DoubleArray, is FloatArray,
                is List<*>, is Map<*, *> -> super.writeValue(stream, value)
                is AspectRatio -> { stream.write(130); writeValue(stream, value.ordinal.toLong()) }
                is androidx.camera.core.CameraState.Type -> { stream.write(131); writeValue(stream, CameraStateType.valueOf(value.name).ordinal.toLong()) }
                is LiveDataType -> { stream.write(132); writeValue(stream, value.ordinal.toLong()) }
                is VideoQuality -> { stream.write(133); writeValue(stream, value.ordinal.toLong()) }
                is LensFacing -> { stream.write(135); writeValue(stream, value.ordinal.toLong()) }
                is AspectRatioStrategyFallbackRule -> { stream.write(138); writeValue(stream, value.ordinal.toLong()) }
                else -> {
                    // This is read before the next line adds the value to the instance manager, so
                    // only a first sighting triggers an announcement.
                    val known = registrar.instanceManager.containsInstance(value)
                    val identifier = registrar.instanceManager.addHostCreatedInstance(value)
                    // The pigeon_newInstance message is sent before the identifier is written into
                    // the message being encoded. Nothing is announced when the registrar is not an
                    // AnalysisUseCaseHolder or its analyzer is still null.
                    if (!known) (registrar as? AnalysisUseCaseHolder)?.analyzer?.newInstance(identifier, value)
                    stream.write(128)
                    writeValue(stream, identifier)
                }
            }
        }
    }

    /** The plugin's calls towards Dart (FlutterApi channels), with the camerax codec; the reply is handed to the callback. */
    class FlutterApis(private val messenger: BinaryMessenger, private val registrar: ProxyApiRegistrar) {
        /**
         * This is a separate Codec over the same registrar, so objects passed to Dart as arguments
         * are registered and announced exactly as reply values are.
         */
        private val codec = Codec(registrar)

        /**
         * The channel name is the prefix plus api and method. For example, send("Observer",
         * "onChanged", …) uses dev.flutter.pigeon.camera_android_camerax.Observer.onChanged. A new
         * channel object is made per call, and Dart's reply goes to callback only when one was
         * given.
         */
        fun send(api: String, method: String, args: List<Any?>, callback: ((Any?) -> Unit)? = null) {
            BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.camera_android_camerax.$api.$method", codec)
                .send(args) { reply -> callback?.invoke(reply) }
        }

        /** Dart's answer is checked by the tree's futures/c_2 kind 9; like the plugin, nothing waits on it. */
        fun onDeviceOrientationChanged(manager: DeviceOrientationManager, orientation: String) =
            send("DeviceOrientationManager", "onDeviceOrientationChanged", listOf(manager, orientation),
                androidx.camera.core.impl.utils.futures.c_2(CallbackHolder { _: Any? -> }, 9)::reply)

        /** Announces an instance native code made, with the fields Dart reads of it. */
        fun newInstance(identifier: Long, value: Any) {
            // The first matching branch wins, so VideoRecordEvent.Finalize and Start are tested
            // before VideoRecordEvent. Fields that are objects themselves, such as a Camera's
            // cameraControl or an ExposureState's range, pass through the codec and may be
            // announced first. A PlaneProxy's bytes are read from a duplicate of its buffer, so
            // the plane's own position is left unchanged. An unmatched value is announced under
            // its simple class name with no fields.
            val (api, fields) = when (value) {
                is androidx.camera.core.ImageProxy -> "ImageProxy" to listOf<Any?>(value.format.toLong(), value.width.toLong(), value.height.toLong())
                is androidx.camera.core.ImageProxy.PlaneProxy -> "PlaneProxy" to listOf(value.buffer.let { b -> ByteArray(b.remaining()).also { b.duplicate().get(it) } }, value.pixelStride.toLong(), value.rowStride.toLong())
                is android.util.Size -> "CameraSize" to listOf<Any?>(value.width.toLong(), value.height.toLong())
                is androidx.camera.core.ResolutionInfo -> "ResolutionInfo" to listOf<Any?>(value.resolution)
                is androidx.camera.core.ZoomState -> "ZoomState" to listOf<Any?>(value.minZoomRatio.toDouble(), value.maxZoomRatio.toDouble(), value.zoomRatio.toDouble())
                is androidx.camera.core.CameraState -> "CameraState" to listOf<Any?>(value.type, null)
                is androidx.camera.core.ExposureState -> "ExposureState" to listOf<Any?>(value.exposureCompensationRange, value.exposureCompensationStep.toDouble())
                is android.util.Range<*> -> "CameraIntegerRange" to listOf(value.lower, value.upper)
                is LiveDataHost.LiveDataWrapper -> "LiveData" to listOf<Any?>(value.type)
                is androidx.camera.core.FocusMeteringResult -> "FocusMeteringResult" to listOf<Any?>(value.isFocusSuccessful)
                is androidx.camera.core.Camera -> "Camera" to listOf<Any?>(value.cameraControl)
                is androidx.camera.core.CameraInfo -> "CameraInfo" to listOf<Any?>(value.sensorRotationDegrees.toLong())
                is androidx.camera.core.CameraControl -> "CameraControl" to emptyList<Any?>()
                is CameraPermissionsError -> "CameraPermissionsError" to listOf<Any?>(value.errorCode, value.description)
                is androidx.camera.video.VideoRecordEvent.Finalize -> "VideoRecordEventFinalize" to listOf<Any?>(value.outputResults.toString(), value.recordingStats.numBytesRecorded, value.error.toLong())
                is androidx.camera.video.VideoRecordEvent.Start -> "VideoRecordEventStart" to emptyList<Any?>()
                is androidx.camera.video.VideoRecordEvent -> "VideoRecordEvent" to emptyList<Any?>()
                else -> value.javaClass.simpleName to emptyList<Any?>()
            }
            // The identifier comes first, then the fields. For example, a 640x480 Size registered
            // as 5 is sent to CameraSize.pigeon_newInstance as [5, 640, 480].
            send(api, "pigeon_newInstance", listOf<Any?>(identifier) + fields, newInstanceCheck(api))
        }

        /** Dart's answer to a pigeon_newInstance, checked by the tree's handler for its API where there is one; nothing waits on it. */
        private fun newInstanceCheck(api: String): ((Any?) -> Unit)? {
            // The wrappers below receive a reply handler that drops Dart's answer. For an API with
            // no entry, null is returned and the reply is not read at all.
            val ignore = { _: Any? -> }
            return when (api) {
                "PlaneProxy" -> androidx.camera.video.o_2(androidx.camera.camera2.impl.n0_2(ignore), 0)::reply
                "MeteringPoint" -> androidx.camera.core.impl.utils.futures.c_2(CallbackHolder(ignore), 0)::reply
                "FocusMeteringAction" -> androidx.camera.core.impl.t_2(CallbackHolder(ignore), 0)::reply
                "ResolutionInfo" -> androidx.camera.video.internal.encoder.h_2(ResolutionInfoCall(ignore), 0)::reply
                "ExposureState" -> androidx.camera.core.internal.b_2(xp.ExposureHolder(ignore), 0)::reply
                "CameraControl" -> androidx.camera.core.impl.PigeonDispatcher(CallbackHolder(ignore), 11)::reply
                "VideoRecordEventStart" ->
                    androidx.camera.core.streamsharing.PigeonMessageHandler(androidx.camera.camera2.pipe.internal.c_2(ignore, 0), 0)::reply
                else -> null
            }
        }
    }

    companion object {
        /** One channel per host method, dev.flutter.pigeon.camera_android_camerax.<Api>.<method>, with the camerax codec. */
        @JvmStatic fun setUp(messenger: BinaryMessenger, registrar: ProxyApiRegistrar, handlers: Map<String, BasicMessageChannel.MessageHandler<*>>) {
            // One Codec instance serves every channel opened in this call.
            val codec = Codec(registrar)
            // Map keys are unique, so each method gets one handler. When a method was named twice
            // in the plugin's merged map, only the later entry reaches this loop.
            for ((method, handler) in handlers) {
                // The handlers were declared with varying message types. The unchecked cast
                // registers each on an Any? channel, relying on the codec to decode what the
                // handler expects.
                @Suppress("UNCHECKED_CAST")
                BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.camera_android_camerax.$method", codec)
                    .setMessageHandler(handler as BasicMessageChannel.MessageHandler<Any?>)
            }
        }
    }
}
