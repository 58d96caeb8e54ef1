package camerax

import app.channels.ChannelMessageHandler
import androidx.camera.lifecycle.e_2
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The camera_android_camerax plugin: one registrar (its instance manager) shared by the pigeon
 * APIs, each host method set up on its channel with the tree's handler for it.
 */
class CameraXPlugin : FlutterPlugin {
    val registrar = AnalysisUseCaseHolder()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val recorderApi = RecorderApiImpl(registrar)
        setUp(binding.binaryMessenger, registrar, mapOf(
            "CameraSize.pigeon_defaultConstructor" to ChannelMessageHandler(ResultListener(registrar), 7),
            "AspectRatioStrategy.pigeon_defaultConstructor" to ChannelMessageHandler(AspectRatioStrategyApi(registrar), 6),
            "Recorder.pigeon_defaultConstructor" to e_2(recorderApi, 11),
            "Recorder.getAspectRatio" to ChannelMessageHandler(recorderApi, 8),
            "ImageCapture.setTargetRotation" to e_2(ImageCaptureApi(registrar), 10),
        ))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /**
     * The camerax codec: an instance travels as its identifier (type 128) in the registrar's
     * instance manager; the enums as their index (AspectRatio 130, VideoQuality 133, LensFacing 135,
     * AspectRatioStrategyFallbackRule 138).
     */
    class Codec(private val registrar: ProxyApiRegistrar) : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xff) {
            128 -> registrar.instanceManager.getInstance((readValue(buffer) as Number).toLong())
            130 -> (readValue(buffer) as Number?)?.let { AspectRatio.values()[it.toInt()] }
            133 -> (readValue(buffer) as Number?)?.let { VideoQuality.values()[it.toInt()] }
            135 -> (readValue(buffer) as Number?)?.let { LensFacing.values()[it.toInt()] }
            138 -> (readValue(buffer) as Number?)?.let { AspectRatioStrategyFallbackRule.values()[it.toInt()] }
            else -> super.readValueOfType(type, buffer)
        }

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            when (value) {
                is AspectRatio -> { stream.write(130); writeValue(stream, value.ordinal.toLong()) }
                is VideoQuality -> { stream.write(133); writeValue(stream, value.ordinal.toLong()) }
                is LensFacing -> { stream.write(135); writeValue(stream, value.ordinal.toLong()) }
                is AspectRatioStrategyFallbackRule -> { stream.write(138); writeValue(stream, value.ordinal.toLong()) }
                else -> super.writeValue(stream, value)
            }
        }
    }

    companion object {
        /** One channel per host method, dev.flutter.pigeon.camera_android_camerax.<Api>.<method>, with the camerax codec. */
        @JvmStatic fun setUp(messenger: BinaryMessenger, registrar: ProxyApiRegistrar, handlers: Map<String, BasicMessageChannel.MessageHandler<*>>) {
            val codec = Codec(registrar)
            for ((method, handler) in handlers) {
                @Suppress("UNCHECKED_CAST")
                BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.camera_android_camerax.$method", codec)
                    .setMessageHandler(handler as BasicMessageChannel.MessageHandler<Any?>)
            }
        }
    }
}
