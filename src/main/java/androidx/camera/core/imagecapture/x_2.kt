/*
 * Runs one of several actions chosen by an integer type, each applied to a target with one
 * argument, so a single Runnable class can be posted for many deferred calls. Most branches cast
 * both values and make a single call. Branch 4 acts on a request result: it may queue one notifier
 * per request id on a handler and then release and run an execution lock. Each branch expects a
 * fixed pair of classes, and a wrong pair fails with ClassCastException only when the branch runs.
 */
package androidx.camera.core.imagecapture

import activity.HostActivity
import android.os.Handler
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import com.google.protobuf.ByteString
import executors.HandlerHolder
import receivers.ReceiverRegistry
import app.requests.BatchRequestHandler
import app.requests.ExecutionLock
import app.requests.ResponseNotifier
import store.ValueHolder
import support.ScreenGraphResult
import sync.ListUpdateTask
import app.util.ResourceUtils

@Suppress("UNCHECKED_CAST")
class x_2(type: Int, target: Any?, argument: Any?) : Runnable {
    @JvmField
    val a: Int = type

    @JvmField
    val b_4: Any? = target

    @JvmField
    val c: Any? = argument

    override fun run() {
        when (a) {
        0 -> {
        TakePictureManagerImpl.a(b_4 as TakePictureManagerImpl, c as RequestWithCallback)
        }
        1 -> {
        DefaultSurfaceProcessor.g(b_4 as DefaultSurfaceProcessor, c as SurfaceOutput)
        }        2 -> {
        val holder: ValueHolder = b_4 as ValueHolder
        val message: ByteString = c as ByteString
        // Hands the ByteString to the holder's writer.
        holder.writer.write(message)
        }        3 -> {
        (b_4 as HostActivity).addObserverForBackInvoker(c as OnBackPressedDispatcher)
        }        4 -> {
        val handler = b_4 as BatchRequestHandler
        val result = c as ScreenGraphResult
        val executionLock: ExecutionLock?
        executionLock = handler.lock as ExecutionLock?
        val statusCode = result.statusCode
        // Client errors other than timeout (408) and rate limiting (429) are not retried.
        val isNonRetryableClientError =
          statusCode != 408 && statusCode != 429 && 400 <= statusCode && statusCode < 500
        // For example 404 meets every condition and takes this path; 429 and 500 only unlock.
        if (isNonRetryableClientError) {
          handler.sendInBatches(result)
          // Request ids are flattened into one list, and each id gets its own notifier.
          for (id in ResourceUtils.flattenToList(
            result.requestIds
          ) as ArrayList<String>) {
            val dispatcher = handler.dispatcher as HandlerHolder
            val runnable =
              ResponseNotifier(
                handler,
                id,
                result
              )
            (dispatcher.handler as Handler).post(runnable)
          }
          // Unlocks and then runs the lock; both steps are skipped when the handler has no lock.
          executionLock?.unlock()
          executionLock?.run()
        } else {
          executionLock?.unlock()
        }
        }        5 -> {
        val registry: ReceiverRegistry = b_4 as ReceiverRegistry
        val receiver: ReceiverRegistry.Receiver = c as ReceiverRegistry.Receiver
        registry.context.unregisterReceiver(receiver)
        }        else -> {
        val task: ListUpdateTask = b_4 as ListUpdateTask
        val updatedData = c as List<Any?>
        // Hands the task's constant and the new list to its owner's subscribe.
        task.owner.subscribe(task.constant, updatedData)
        }
    }
}
}
