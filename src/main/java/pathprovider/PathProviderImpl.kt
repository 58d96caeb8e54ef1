package pathprovider

import android.content.Context
import app.channels.ChannelMessageHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The path_provider plugin: its pigeon host API. The external storage and cache paths come from the
 * tree's handlers (camera/lifecycle/e_2 kind 4, ChannelMessageHandler kind 2) and the temporary path from camera/lifecycle/a_2 kind 5; the application's own directories have no handler in the
 * tree and are answered here.
 */
class PathProviderImpl : FlutterPlugin, paths.PathMessages.PathApi {
    lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        PathProviderMessages.setUp(binding.binaryMessenger, mapOf(
            "getApplicationSupportPath" to path { context.filesDir.path },
            "getApplicationDocumentsPath" to path { context.getDir("flutter", Context.MODE_PRIVATE).path },
            "getApplicationCachePath" to path { context.cacheDir.path },
            "getTemporaryPath" to androidx.camera.lifecycle.a_2(this, 5),
            "getExternalStoragePath" to androidx.camera.lifecycle.e_2(this, 4),
            "getExternalCachePaths" to ChannelMessageHandler(this, 2),
        ))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    private fun path(find: () -> String?) = BasicMessageChannel.MessageHandler<Any?> { _, reply ->
        reply.reply(try {
            arrayListOf<Any?>(find())
        } catch (e: Throwable) {
            PathProviderMessages.wrapError(e)
        })
    }
}
