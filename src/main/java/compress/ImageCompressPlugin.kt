/*
 * Answers the flutter_image_compress method channel for the Flutter engine: attaching stores the
 * application context and registers this object as the channel's handler, and detaching
 * unregisters it. Calls are routed by method name; the two compress calls hand their work to
 * CompressFileHandler's shared four-thread pool and reply later, while the others reply at once.
 */
package compress

import android.content.Context
import android.os.Build
import app.worker2.BackgroundTask
import compressconfig.CompressConfig
import formatregistry.FormatRegistry
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** The flutter_image_compress plugin (channel flutter_image_compress). */
class ImageCompressPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null
    /**
     * This is lateinit, so a compress call arriving before onAttachedToEngine would throw when it
     * reads the context.
     */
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
                // Only a Boolean true turns logging on; any other argument, null included, turns
                // it off.
                CompressConfig.showLog = call.arguments == true
                result.success(1)
            }
            "getSystemVersion" -> result.success(Build.VERSION.SDK_INT)
            "compressWithFileAndGetFile" -> CompressFileHandler(call, result).handleGetFile(context)
            // [path, minWidth, minHeight, quality, rotate, autoCorrectionAngle, format, keepExif, inSampleSize, numberOfRetries]:
            // the bytes, by the tree's handler (app/worker2/BackgroundTask's compress branch)
            "compressWithFile" -> CompressFileHandler.worker.execute(BackgroundTask(5, CompressFileHandler(call, result), context))
            else -> result.notImplemented()
        }
    }
}
