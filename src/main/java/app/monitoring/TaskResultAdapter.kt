/*
 * Adapts one stored target to several callback shapes: Play services task completion, a remote
 * call, and stored anonymous-id results. Each method casts target to the type it alone needs, so
 * an instance works only with the methods that match the object it was built with; any other
 * method throws ClassCastException.
 */
package app.monitoring

import android.os.RemoteException
import kotlinx.coroutines.CancellableContinuation
import app.gms.client.RemoteService
import app.gms.client.ServiceClient
import app.gms.client.TaskCallback
import app.gms.request.ServiceRequest
import app.storage.StoredEntry
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.UUID

class TaskResultAdapter(@JvmField val target: Any) : OnCompleteListener<Any?>, RemoteCall<Any?, Any?> {
    /**
     * Reports that no id was stored, so the initializer generates, stores and sets a new one.
     */
    fun runWithNull() {
        (target as AnonymousIdInitializer).invoke(null)
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any, completionSource: Any) {
        // Runs the target request on the connected service, passing the completion source wrapped
        // in a TaskCallback.
        val source = completionSource as TaskCompletionSource<*>
        val serviceClient = client as ServiceClient
        val request = target as ServiceRequest
        (serviceClient.getService() as RemoteService).execute(request, TaskCallback(source))
    }

    /**
     * A null entry or null data passes null, which makes the initializer create a new id; data of
     * another type fails the UUID cast.
     */
    fun acceptResult(entry: StoredEntry?) {
        (target as AnonymousIdInitializer).invoke(entry?.data as UUID?)
    }

    // Resumes the suspended caller with the task's outcome, or cancels it when the task was cancelled.
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val target = target as CancellableContinuation<Any?>
        if (task.getException() == null) {
            // A cancelled task with no exception cancels the continuation instead of resuming it
            // with a result.
            if (task.isCanceled) target.cancel(null) else target.resumeWith(Result.success(task.getResult()))
        } else {
            // An exception takes precedence over the cancelled flag and resumes the caller with
            // that failure.
            target.resumeWith(Result.failure(task.getException()!!))
        }
    }
}
