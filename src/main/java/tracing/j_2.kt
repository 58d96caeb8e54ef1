package tracing

import androidx.camera.core.processing.b_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.metrics.Trace
import firebasecore.FlutterFireError
import firebasecore.ReplyingResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_performance's plugin: FirebasePerformanceHostApi on its pigeon channels; the started traces by id (c), the next id (d), and a failure's reply (g). */
class j_2 : FlutterPlugin, FlutterFirebasePlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        val api = "dev.flutter.pigeon.firebase_performance_platform_interface.FirebasePerformanceHostApi."
        // [name]: the started trace's id, by the tree's handler
        ReplyingResult.hostMethod(messenger, api + "startTrace") { args, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(b_2(args[0] as String, { result: Result<Any?> ->
                result.fold({ source.setResult(it) }, { source.setException(it as? Exception ?: RuntimeException(it)) })
            }, this))
        }
        // [traceId, attributes, metrics]: the trace stopped with them; the reply is what it holds
        ReplyingResult.pooled(messenger, api + "stopTrace") { args ->
            val trace = synchronized(c) { c.remove((args[0] as Number).toInt()) }
                ?: throw FlutterFireError("trace-not-found", "No trace was started with id " + args[0])
            (args.getOrNull(1) as Map<*, *>?)?.forEach { (name, value) -> trace.putAttribute(name as String, value as String) }
            (args.getOrNull(2) as Map<*, *>?)?.forEach { (name, value) -> trace.putMetric(name as String, (value as Number).toLong()) }
            trace.stop()
            mapOf("name" to trace.name, "attributes" to trace.attributes)
        }
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_performance", this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> = Tasks.forResult(HashMap())

    override fun didReinitializeFirebaseCore(): Task<Void> {
        synchronized(c) { c.clear() }
        return Tasks.forResult(null)
    }

    companion object {
        @JvmField val c = HashMap<Int, Trace>()
        @JvmStatic var d = 0

        @JvmStatic fun g(callback: gq.c_2?, e: Exception) {
            callback?.invoke(Result.failure(e))
        }
    }
}
