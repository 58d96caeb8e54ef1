/*
 * Kinds 0 and 1 pass the cast fields to static helpers. Kind 2 submits a key and value to a
 * background worker and then completes a task source. Any other kind looks up the current session
 * id and passes it, or null, to a callback.
 */
package androidx.camera.core

import android.view.Surface
import androidx.camera.core.impl.utils.Threads
import androidx.core.util.Consumer
import androidx.fragment.app.e_2
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.google.android.gms.tasks.TaskCompletionSource
import crashlog.CrashLog
import kotlin.jvm.functions.Function1
import rumcontext.ScopeContext
import rumscope.SessionScope
import java.util.Objects
import java.util.concurrent.CountDownLatch

/**
 * Holds one unit of work in three fixed fields, and run interprets target and argument according
 * to kind.
 */
class i0_2(
    @JvmField val kind: kotlin.Int,
    @JvmField val target: kotlin.Any?,
    @JvmField val argument: kotlin.Any?
) : java.lang.Runnable {
    
    override fun run() {
        when (kind) {
            0 -> {
                val consumer = target as Consumer<SurfaceRequest.Result>?
                SurfaceRequest.f(consumer, argument as Surface?)
            }
            1 -> {
                val runnable = target as java.lang.Runnable?
                Threads.a(runnable, argument as CountDownLatch?)
            }
            2 -> {
                val args = target as MutableMap<String, String>?
                val tcs = argument as TaskCompletionSource<Void>?
                try {
                    // Both keys must be present; a missing one throws from requireNonNull, which
                    // fails the task before anything is submitted.
                    val key = Objects.requireNonNull(args!!["key"]) as String
                    val value = Objects.requireNonNull(args["value"]) as String
                    val core = CrashLog.getInstance().core
                    core.workers.common.submit(e_2(core, key, value, 1))
                    // The task source succeeds once the work is queued, before the worker has run
                    // it.
                    tcs!!.setResult(null)
                } catch (e: Exception) {
                    tcs!!.setException(e)
                }
            }
            else -> {
                // callsId stays null unless every check below passes, so the callback always runs
                // and gets null when no usable session is found.
                var callsId: String? = null
                val rumMonitor = target as DatadogRumMonitor
                val block = argument as Function1<String?, Unit>
                
                val activeSpans = rumMonitor.g
                if (activeSpans != null) {
                    // Only the first scope whose isActive is true counts, and every element is
                    // cast to SessionScope, so an element of another type throws.
                    val activeScope = activeSpans.q
                        .firstOrNull { interceptScope -> (interceptScope as SessionScope).isActive() } as SessionScope?
                    if (activeScope != null) {
                        val context = activeScope.currentContext()
                        if (context != null) {
                            val sessionId = context.sessionId
                            // A context in state 1, or one whose id equals GLOBAL_RUM_ID, yields
                            // null; for example, an active scope carrying the global id passes
                            // null to the callback.
                            if (context.state != 1 && sessionId != ScopeContext.GLOBAL_RUM_ID) {
                                callsId = sessionId
                            }
                        }
                    }
                }
                block.invoke(callsId)
            }
        }
    }
    
}
