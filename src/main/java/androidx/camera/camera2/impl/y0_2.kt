/*
 * Runs one of five deferred thread tasks, chosen by a. The constructor takes c before b, and each
 * case casts them in that order. Case 1 applies a factory's priority and optional StrictMode
 * policy to the current thread and then runs the wrapped task under them. Case 2 waits for a
 * Firestore call and answers a Pigeon reply. Case 3 checks a guard and then schedules a loader's
 * callable. The default case posts an exception to a product callback.
 */
package androidx.camera.camera2.impl

import android.os.StrictMode

import app.products.ProductListCallback

import checks.Checks

import com.braintreepayments.api.a2_2
import com.google.android.gms.tasks.Tasks

import errors.PigeonErrors

import executors.BackgroundExecutors

import firestore.FirestoreInstances
import firestore.PigeonApi
import firestore.VoidReplyResult

import loading.LoaderCallable
import loading.TaskLoader

import threading.PriorityThreadFactory

// Runnable that performs one of several deferred thread tasks, chosen by [a].
class y0_2(
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val b: Any?
) : Runnable {

    override fun run() {
        when (this.a) {
            0 -> UseCaseThreads.a(c as UseCaseThreads, b as Runnable)
            1 -> {
                val factory = c as PriorityThreadFactory
                val task = b as Runnable
                // The priority and the policy must be set before task.run(), because they apply
                // only to the thread that runs this.
                android.os.Process.setThreadPriority(factory.threadPriority)
                val policy = factory.threadPolicy
                // When the policy is null, the thread keeps whatever StrictMode policy it already
                // had.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }
            2 -> {
                val app = c as PigeonApi.AppHandle
                val result = b as VoidReplyResult
                try {
                    Tasks.await(FirestoreInstances.forApp(app).execute())
                    val wrapped = result.wrapped
                    // A successful void reply carries a single null entry.
                    wrapped.add(0, null)
                    // The reply is sent only after the await succeeds. Any failure goes to
                    // sendError instead, so the reply gets exactly one answer.
                    result.reply.reply(wrapped)
                } catch (ex: Exception) {
                    PigeonErrors.sendError(result, ex)
                }
            }
            3 -> {
                val loader = c as TaskLoader
                (b as Checks.Guard).verify()
                // verify() runs first, so if it throws, loader.task is left unchanged and nothing
                // is scheduled.
                loader.task = Tasks.call(BackgroundExecutors.background, LoaderCallable(loader, 0))
            }
            else -> {
                val callback = c as ProductListCallback
                val cause = b as Exception
                callback.postProducts(a2_2(cause, null))
            }
        }
    }
}
