package compress

import android.content.Context
import android.os.Build
import compressconfig.CompressConfig
import formatregistry.FormatRegistry
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** The flutter_image_compress plugin (channel flutter_image_compress). */
class ImageCompressPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "flutter_image_compress").also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "showLog" -> {
                CompressConfig.showLog = call.arguments == true
                result.success(1)
            }
            "getSystemVersion" -> result.success(Build.VERSION.SDK_INT)
            "compressWithFileAndGetFile" -> CompressFileHandler(call, result).handleGetFile(context)
            // [path, minWidth, minHeight, quality, rotate, autoCorrectionAngle, format, keepExif, inSampleSize]: the bytes
            "compressWithFile" -> CompressFileHandler.worker.execute {
                val args = call.arguments as List<*>
                val handler = CompressFileHandler(call, result)
                val rotate = (args[4] as Int) + if (args[5] == true) exif.ExifReader(args[0] as String).rotationDegrees() else 0
                try {
                    val bytes = java.io.File(args[0] as String).readBytes()
                    handler.reply(FormatRegistry.handlers[args[6] as Int]?.handleByteArray(context, bytes, args[1] as Int, args[2] as Int, args[3] as Int, rotate, args[8] as Int))
                } catch (e: Exception) {
                    handler.reply(null)
                }
            }
            else -> result.notImplemented()
        }
    }
}
