/*
 * Runs one of several deferred actions chosen by kind, casting first and second to what that
 * action needs. Most kinds hand both values to a single static or instance call. The others assign
 * a provider once, run a plugin, record a memory reading, or resolve an instance from arguments
 * and wait for its store task. Where a TaskCompletionSource is passed, it is completed with null
 * or with the exception.
 */
package pigeon.handlers

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraPresenceProvider
import androidx.camera.core.impl.p_2
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.fragment.app.d_2
import androidx.fragment.app.s0_2
import appdata.StoreTask
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AppEvent
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import inject.ValueProvider
import lookup.InstanceResolver
import metrics.MemoryGaugeCollector
import plugin.ConfigPlugin
import timing.Timestamp

// `kind` selects which of the deferred actions this instance runs.
class DeferredTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    /**
     * Builds the kind 9 form, storing the arguments map as first and the completion source as
     * second.
     */
    constructor(
        completion: TaskCompletionSource<Any?>,
        helper: InstanceResolver,
        arguments: Map<*, *>,
    ) : this(9, arguments, completion)

    override fun run() {
        when (kind) {
            0 -> {
                val provider = first as SingleAssignProvider
                val value = second as ValueProvider
                // Only the initial placeholder may be replaced.
                if (provider.delegate !== SingleAssignProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The old handler is taken and cleared and the delegate is set in one locked step.
                // The handler is then called outside the lock with the new provider.
                val pending = synchronized(provider) {
                    val p = provider.handler
                    provider.handler = null
                    provider.delegate = value
                    p
                }
                pending.handle(value)
            }
            1 -> CameraPresenceProvider.a(first as CameraInfoInternal, second as p_2)
            2 -> DualSurfaceProcessor.g(first as DualSurfaceProcessor, second as SurfaceRequest)
            3 -> (first as d_2).a(second as s0_2.c_2)
            4 -> {
                val plugin = first as ConfigPlugin
                @Suppress("UNCHECKED_CAST")
                val task = second as TaskCompletionSource<Any?>
                try {
                    // Success completes the task with null; any Exception fails it instead.
                    plugin.execute()
                    task.setResult(null)
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            5 -> ProgressOutputStream.a(first as GraphRequestBatch.OnProgressCallback, second as ProgressOutputStream)
            6 -> GpsAraTriggersManager.a(first as String, second as AppEvent)
            7 -> LoginButton.b(first as LoginButton, second as FetchedAppSettings)
            8 -> {
                val store = first as MemoryGaugeCollector
                val reading = store.readMemory(second as Timestamp)
                // A null reading is dropped rather than stored.
                if (reading != null) {
                    store.readings.add(reading)
                }
            }
            else -> {
                // Kind 9 and any unmatched kind land here.
                val map = first as Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val task = second as TaskCompletionSource<Any?>
                try {
                    val f = InstanceResolver.fromArguments(map)
                    // Tasks.await blocks this thread until the store task finishes and throws if
                    // it failed. Because await throws when called on the main thread, run must
                    // execute elsewhere.
                    val deletion = Tasks.call(f.executor, StoreTask(f))
                    Tasks.await(deletion)
                    task.setResult(null)
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
        }
    }
}
