/*
 * Runs one of eight deferred callbacks, chosen by the selector a, and casts the untyped slots b
 * and c to the types that callback needs. Cases 0 to 3 forward both slots to static helpers. Case
 * 4 takes a memory reading timed by a Timer. Cases 5 and 6 hand a record or rollout state to its
 * handler. The default case fetches an analytics session id and settles a TaskCompletionSource
 * with it.
 */
package androidx.camera.camera2.impl

import analyticscalls.SessionIdCallable

import androidx.camera.camera2.pipe.Request
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.video.internal.audio.AudioSource

import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.google.android.gms.internal.measurement.m2_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import app.tasks.CompleterSource

import engine.EventProcessor

import gauges.MemoryCollector

import model.EventRecord

import plugins.FirestoreListener

import rollouts.RolloutsState
import rollouts.RolloutsSubscriber

import timing.Timer

// Runnable that performs one of several deferred callbacks, chosen by [a].
class x_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.a) {
            0 -> ComboRequestListener.d(b as Request.Listener, c as Request)
            1 -> ImageAnalysis.a(b as SafeCloseImageReaderProxy, c as SafeCloseImageReaderProxy)
            2 -> AudioSource.f(b as AudioSource, c as CompleterSource.Completer<*>)
            3 -> GraphRequest.Companion.a(b as ArrayList<Any?>, c as GraphRequestBatch)
            4 -> {
                val collector = b as MemoryCollector
                // A null reading is dropped, so the readings list only ever gains non-null entries
                // from this path.
                val reading = collector.collectReading(c as Timer)
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            5 -> (b as EventProcessor).process(c as EventRecord)
            6 -> (b as RolloutsSubscriber).onRolloutsStateChanged(c as RolloutsState)
            else -> {
                val completion = b as TaskCompletionSource<Any?>
                val listener = c as FirestoreListener
                try {
                    val analytics = listener.analytics
                    // This inner catch covers only RuntimeExceptions thrown while the callable is
                    // being scheduled. A failure inside the callable reaches the outer catch
                    // through Tasks.await instead.
                    val task: Task<*> = try {
                        Tasks.call(analytics.b(), SessionIdCallable(analytics))
                    } catch (ex: RuntimeException) {
                        val measurement = analytics.a
                        // The scheduling failure is passed on with a fixed message before it is
                        // turned into a failed task.
                        measurement.c(m2_2(measurement, "Failed to schedule task for getSessionId", null))
                        // Wrapping the exception as a failed task sends it down the same await
                        // path as a failure inside the callable, so the outer catch settles the
                        // completion source either way.
                        Tasks.forException<Any?>(ex)
                    }
                    // Blocks this thread until the session-id task finishes and then completes
                    // with its value.
                    completion.setResult(Tasks.await(task))
                } catch (ex: Exception) {
                    completion.setException(ex)
                }
            }
        }
    }
}
