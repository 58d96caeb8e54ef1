/*
 * Runs one of six deferred actions picked by type. It forwards list or map payloads to Flutter
 * event sinks, starts an HTTP performance metric and returns its numeric id, or posts a JavaScript
 * channel message over a Flutter message channel. Each branch casts target and argument to its own
 * pair, so they must match the type. Metric creation shares MetricRegistry state: ids come from
 * its nextId counter and metrics are kept in its metrics map under that id.
 */
package androidx.camera.core.imagecapture

import androidx.camera.camera2.impl.f0_2
import androidx.camera.core.ImageProxy
import androidx.recyclerview.widget.RecyclerView
import callbacks.ResultCallback
import app.bridge.WebViewChannelHandler
import timing.Timer
import com.solraren.android.analytics.internal.exposuremetrics.scroll.b_2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.FirebasePerformance
import tracing.HttpMetricOptions
import tracing.j_2 as MetricRegistry
import em.d_2 as Uploader
import webview.JavaScriptChannel
import webview.WebViewClientHost

class ChannelRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Fixes type to 4, so run() takes the HTTP metric branch with the options as target and the
     * callback as argument.
     */
    constructor(target: HttpMetricOptions, argument: ResultCallback, registry: MetricRegistry) : this(
      4,
      target,
      argument
    )

    override fun run() {
        when (type) {
        0 -> {
            ProcessingNode.d(target as ProcessingRequest, argument as ImageProxy)
        }
        1 -> {
            (target as EventChannel.EventSink).success(argument as ArrayList<*>)
        }
        2 -> {
            b_2.a(target as RecyclerView, argument as b_2)
        }
        3 -> {
            (target as EventChannel.EventSink).success(argument as HashMap<*, *>)
        }
        4 -> {
            val metricOptions = target as HttpMetricOptions
            val callback = argument as ResultCallback
            try {
                // The method is mapped by enum ordinal, so its constant order must match this
                // list. Ordinal 2 yields GET, and an ordinal above 8 throws, which the catch hands
                // to the callback.
                val str: String = when (metricOptions.httpMethod.ordinal) {
                    0 -> "CONNECT"
                    1 -> "DELETE"
                    2 -> "GET"
                    3 -> "HEAD"
                    4 -> "OPTIONS"
                    5 -> "PATCH"
                    6 -> "POST"
                    7 -> "PUT"
                    8 -> "TRACE"
                    else -> throw NoWhenBranchMatchedException()
                }
                FirebasePerformance.getInstance()
                val httpMetric = HttpMetric(
                    metricOptions.url,
                    str,
                    Uploader.s,
                    Timer()
                )
                val timer = httpMetric.timer
                timer.reset()
                httpMetric.builder.setStartTime(timer.micros)
                // Each registered metric gets the next sequential id
                val hashCode: Int = MetricRegistry.nextId
                MetricRegistry.nextId = hashCode + 1
                MetricRegistry.metrics.put(hashCode, httpMetric)
                // The id given to the callback is the key the metric was stored under. With nextId
                // at 7, the metric goes in at 7, the callback gets 7L, and nextId becomes 8.
                callback.invoke(Result.success(hashCode.toLong()))
            } catch (e: Exception) {
                // Any failure in this branch, including an unmatched method ordinal, is passed
                // with the callback to MetricRegistry.g rather than thrown out of run().
                MetricRegistry.g(callback, e)
            }
        }
        else -> {
            val channel = target as JavaScriptChannel
            val message = argument as String
            val handler = channel.api
            f0_2(2)
            // The cast fails with ClassCastException if the channel's api holds anything other
            // than a WebViewClientHost.
            val host = handler.a as WebViewClientHost
            // Sends a two-element list, the channel object first and then the message string, on
            // the postMessage channel. The reply goes to a new WebViewChannelHandler.
            BasicMessageChannel<Any>(
                host.a,
                "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                host.a()
            ).send(listOf<Any?>(
                channel,
                message
            ), WebViewChannelHandler())
        }
        }
    }
}
