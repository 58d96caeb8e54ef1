package app.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture

/**
 * WorkManager's constraint-tracking worker as the tree runs it (the served one keeps this state
 * private): it runs the worker its input names as a delegate while the work's constraints hold.
 * [DelegatingRunnable] kind 0 sets it up; [TaskRunnable] kind 0 adopts the delegate's outcome.
 */
class ConstraintTrackingWorker(appContext: Context, @JvmField val workerParameters: WorkerParameters) :
    ListenableWorker(appContext, workerParameters), OnConstraintsStateChangedListener {
    @JvmField
    val lock = Any()

    @Volatile
    @JvmField
    var areConstraintsUnmet = false

    @JvmField
    val future: SettableFuture<Result> = SettableFuture.create()

    @JvmField
    var delegate: ListenableWorker? = null

    override fun startWork(): ListenableFuture<Result> {
        backgroundExecutor.execute(DelegatingRunnable(this, 0))
        return future
    }

    override fun onStopped() {
        super.onStopped()
        delegate?.takeIf { !it.isStopped }?.stop(stopReason)
    }

    /** Constraints that stop holding mark the work for a retry. */
    override fun onConstraintsStateChanged(workSpec: WorkSpec, state: ConstraintsState) {
        if (state is ConstraintsState.ConstraintsNotMet) {
            synchronized(lock) { areConstraintsUnmet = true }
        }
    }
}
