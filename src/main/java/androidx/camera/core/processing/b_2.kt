/*
 * Runs one of six unrelated tasks, chosen by the integer tag `a`, with `b` and `c` holding that
 * task's two arguments, which each branch casts to the type it needs. Tags 0 and 3 pass both
 * arguments to a static helper. Tag 1 manages a transaction id on a bridge call. Tag 2 starts a
 * performance `Trace` and registers it. Tag 4 and the default branch complete a Play services
 * `TaskCompletionSource` with a result or an exception.
 */
package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import tracing.j_2
import org.json.JSONObject

class b_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    /**
     * Fixes the tag at 2, so `run` starts a trace named `name` and replies through `callback`;
     * `plugin` is not stored.
     */
    constructor(name: String, callback: gq.c_2, plugin: j_2) : this(2, name, callback)

    override fun run() {
        when (a) {
            0 -> {
                DefaultSurfaceProcessor.l(b as DefaultSurfaceProcessor?, c as SurfaceRequest?)
            }
            1 -> {
                val bridgeTransaction = b as ao.e_2?
                val call: al.a_2? = c as bo.b_2?

                val e: Any? = call!!.Q("inTransaction")
                val eBool = e as? Boolean
                // A new transaction is needed only when "inTransaction" is exactly true, `r0()`
                // returns true, and the call carries no "transactionId".
                val needTxOp =
                    if (true == eBool) call.r0() && (call.Q(
                        "transactionId"
                    ) as Int?) == null else false
                if (needTxOp) {
                    // Pre-increments the counter `k` and makes it the active id: if `k` was 4,
                    // both `k` and `l` become 5.
                    bridgeTransaction!!.l = ++bridgeTransaction!!.k
                }

                // If `g` rejects the call, the id just allocated is cleared, so a failed start
                // leaves no active transaction.
                if (!bridgeTransaction!!.g(call)) {
                    if (needTxOp) {
                        bridgeTransaction!!.l = null
                    }
                } else if (needTxOp) {
                    val r = java.util.HashMap<String, Any?>()
                    // Replies with the newly allocated id so the caller can refer to this
                    // transaction later.
                    r["transactionId"] = bridgeTransaction!!.l
                    call!!.success(r)
                } else {
                    // Only an explicit false clears the active id; a missing or non-Boolean
                    // "inTransaction" leaves `l` as it is.
                    if (false == eBool) {
                        bridgeTransaction!!.l = null
                    }
                    call!!.success(null)
                }
            }
            2 -> {
                val name = b as String?
                val replyCallback = c as gq.c_2?
                try { // Create and start the trace
                    ul.b_2.a()
                    val trace = Trace(
                        name,
                        em.d_2.s,
                        bc.c_2(5),
                        vl.a_2.a(),
                        GaugeManager.getInstance()
                    )
                    trace.start()

                    // Add the trace to the registry
                    val traceId = j_2.d++
                    j_2.c.put(traceId, trace)

                    // Send back the trace ID reference
                    replyCallback!!.invoke(Result.success(traceId.toLong()))
                } catch (e: Exception) {
                    // Reached when building, starting or registering the trace throws, or when the
                    // callback itself throws; the error is passed to `j_2.g` together with the
                    // callback.
                    j_2.g(replyCallback, e)
                }
            }
            3 -> {
                com.solraren.android.analytics.internal.uigestureinterceptor.webview.c_2.a(
                    b as com.solraren.android.analytics.internal.uigestureinterceptor.webview.c_2?,
                    c as JSONObject?
                )
            }
            4 -> {
                val analyticsPlugin = b as yp.i_2?
                val source = c as TaskCompletionSource<Any?>?

                try {
                    val analytics = analyticsPlugin!!.a
                    val measurement = analytics.a
                    measurement.c(y1_2(measurement))
                    // The task completes with null only after `c` returns; any exception fails the
                    // task instead.
                    source!!.setResult(null)
                } catch (e: Exception) {
                    source!!.setException(e)
                }
            }
            else -> {
                val pigeonInstanceManager = b as zp.b_2?
                val resultSource = c as TaskCompletionSource<Any?>?

                try {
                    // `fromResource` returns null when the app's resources lack the required
                    // values, so null gets its own error rather than a result.
                    val firebaseOptions = com.google.firebase.FirebaseOptions.fromResource(pigeonInstanceManager!!.a)

                    if (firebaseOptions == null) {
                        resultSource!!.setException(
                            java.lang.Exception(
                                "Failed to load FirebaseOptions from resource. Check that you have defined values.xml correctly."
                            )
                        )
                    } else {
                        resultSource!!.setResult(zp.b_2.c(firebaseOptions!!))
                    }
                } catch (e: java.lang.Exception) {
                    resultSource!!.setException(e)
                }
            }
        }
    }
}
