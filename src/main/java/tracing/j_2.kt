/*
 * Serves firebase_performance's host API on pigeon message channels. On attach it registers one
 * handler per method. startTrace and startHttpMetric pass their work to the Firebase cached thread
 * pool and answer through the completion source they are given. The stop calls and the collection
 * switch run here or in the tree's dispatchers. Started traces and HTTP metrics are kept in two
 * companion maps keyed by an int id, and every access here locks on the map itself. Stopping
 * removes an entry before using it, so each id can be stopped only once. Reinitializing Firebase
 * core empties both maps.
 */
package tracing

import androidx.camera.core.imagecapture.ChannelRunnable
import androidx.camera.core.processing.b_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.metrics.Trace
import firebasecore.FlutterFireError
import firebasecore.ReplyingResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_performance's plugin: FirebasePerformanceHostApi on its pigeon channels; the started traces by id (c), the next id (d), and a failure's reply (g). */
class j_2 : FlutterPlugin, FlutterFirebasePlugin, MessageApi {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Every channel name is this prefix plus the method, e.g. the prefix followed by
        // "startTrace".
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
            // The trace is removed from c before this, so stopping the same id again fails with
            // trace-not-found.
            trace.stop()
            // The name and attributes are read after stop, so the reply reflects what was sent
            // with the trace.
            mapOf("name" to trace.name, "attributes" to trace.attributes)
        }
        // [url, httpMethod]: the started HTTP metric's id, by the tree's handler (core/imagecapture/ChannelRunnable kind 4)
        ReplyingResult.hostMethod(messenger, api + "startHttpMetric") { args, source ->
            val method = HttpMethod.values().first { it.name.equals(args[1] as String, ignoreCase = true) }
            // The method match ignores case, so "get" or "GET" both give Get. An unmatched name
            // makes first throw NoSuchElementException, and a null url throws before any metric
            // starts.
            val options = HttpMetricOptions(args[0] as String? ?: throw IllegalArgumentException("url is required"), method)
            // A failure that is not an Exception is wrapped in a RuntimeException, because
            // setException is given an Exception.
            FlutterFirebasePlugin.cachedThreadPool.execute(ChannelRunnable(options, { result: Result<Any?> ->
                result.fold({ source.setResult(it) }, { source.setException(it as? Exception ?: RuntimeException(it)) })
            }, this))
        }
        // [metricId, {httpResponseCode, requestPayloadSize, responsePayloadSize, responseContentType}, attributes]: by the tree's
        // handler (core/impl/PigeonDispatcher kind 2, through setHttpMetricAttributes); the reply is what the metric holds
        BasicMessageChannel<Any?>(messenger, api + "stopHttpMetric", StandardMessageCodec.INSTANCE).setMessageHandler { message, reply ->
            val args = message as List<*>
            // A missing response map counts as empty, so all four response fields are null and
            // none is applied later.
            val response = args.getOrNull(1) as Map<*, *>? ?: emptyMap<String, Any>()
            // The codec may deliver numbers as Int or Long, so each number is read as Number and
            // widened to Long.
            @Suppress("UNCHECKED_CAST")
            val attributes = HttpMetricAttributes((response["httpResponseCode"] as Number?)?.toLong(), (response["requestPayloadSize"] as Number?)?.toLong(),
                (response["responsePayloadSize"] as Number?)?.toLong(), response["responseContentType"] as String?, args.getOrNull(2) as Map<String, String>?)
            // The handle is widened to Long and paired with the built attributes, matching
            // setHttpMetricAttributes' parameters.
            androidx.camera.core.impl.PigeonDispatcher(this, 2).onMessage(listOf((args[0] as Number).toLong(), attributes), reply)
        }
        // [enabled]: by the tree's handler (pigeon/handlers/ChannelHandler kind 6, through setFlag)
        BasicMessageChannel<Any?>(messenger, api + "setPerformanceCollectionEnabled", StandardMessageCodec.INSTANCE)
            .setMessageHandler(pigeon.handlers.ChannelHandler(this, 6))
        // Registering lets FlutterFire's registry call getPluginConstantsForFirebaseApp and
        // didReinitializeFirebaseCore below.
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_performance", this)
    }

    /**
     * The maps live in the companion object, so detaching leaves any started traces and metrics in
     * place.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** setPerformanceCollectionEnabled */
    override fun setFlag(enabled: Boolean, callback: (Result<Unit>) -> Unit) {
        // Acts on the default instance, and the callback then reports success at once, on the
        // calling thread.
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enabled)
        callback(Result.success(Unit))
    }

    override fun setAttributes(handle: Long, attributes: TraceAttributes, callback: (Result<Unit>) -> Unit) {
        // The Long handle is narrowed to the Int key used by c. The entry is removed under the
        // lock, so two concurrent stops cannot both get the trace.
        val trace = synchronized(c) { c.remove(handle.toInt()) }
        if (trace == null) {
            callback(Result.failure(FlutterFireError("trace-not-found", "No trace was started with id $handle")))
            return
        }
        attributes.attributes?.forEach { (name, value) -> trace.putAttribute(name, value) }
        attributes.metrics?.forEach { (name, value) -> trace.putMetric(name, value) }
        trace.stop()
        callback(Result.success(Unit))
    }

    override fun setHttpMetricAttributes(handle: Long, attributes: HttpMetricAttributes, callback: (Result<Any?>) -> Unit) {
        // The metrics map follows the same rule as c. It is removed under its own lock, and a
        // missing id is reported through the callback, not thrown.
        val metric = synchronized(metrics) { metrics.remove(handle.toInt()) }
        if (metric == null) {
            callback(Result.failure(FlutterFireError("metric-not-found", "No HTTP metric was started with id $handle")))
            return
        }
        // Only the fields Dart supplied are applied. The response code is narrowed to Int, e.g.
        // 404L becomes 404.
        attributes.httpResponseCode?.let { metric.setHttpResponseCode(it.toInt()) }
        attributes.requestPayloadSize?.let { metric.setRequestPayloadSize(it) }
        attributes.responsePayloadSize?.let { metric.setResponsePayloadSize(it) }
        attributes.responseContentType?.let { metric.setResponseContentType(it) }
        attributes.attributes?.forEach { (name, value) -> metric.putAttribute(name, value) }
        metric.stop()
        // Read after stop, so the reply holds the values the metric was stopped with.
        callback(Result.success(mapOf("url" to metric.url, "method" to metric.httpMethod, "httpResponseCode" to metric.httpResponseCode,
            "attributes" to metric.attributes)))
    }

    /**
     * The firebaseApp argument is not consulted; the flag comes from the default instance, in an
     * already-completed task.
     */
    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> =
        Tasks.forResult(mapOf("isPerformanceCollectionEnabled" to FirebasePerformance.getInstance().isPerformanceCollectionEnabled))

    override fun didReinitializeFirebaseCore(): Task<Void> {
        // Each map is cleared under the same lock its removals take, so a concurrent stop sees
        // either the entry or nothing.
        synchronized(c) { c.clear() }
        synchronized(metrics) { metrics.clear() }
        return Tasks.forResult(null)
    }

    companion object {
        /**
         * Started traces by int id. Entries are taken out by stopTrace and setAttributes and
         * emptied on core reinitialization.
         */
        @JvmField val c = HashMap<Int, Trace>()
        /** The started HTTP metrics by id, and the next id (ChannelRunnable kind 4 adds them). */
        @JvmField val metrics = HashMap<Int, HttpMetric>()
        @JvmStatic var nextId = 0
        @JvmStatic var d = 0

        /**
         * With a null callback the exception is dropped; otherwise the callback receives
         * Result.failure(e).
         */
        @JvmStatic fun g(callback: gq.c_2?, e: Exception) {
            callback?.invoke(Result.failure(e))
        }
    }
}
