package tracking

import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher

/** WorkManager's constraints tracker under the name app/worker uses. */
typealias ConstraintsTracker = WorkConstraintsTracker

/** WorkManager's constraint listening under the name app/worker uses: the listener hears each change of the work's constraints until the job is cancelled. */
object ConstraintListening {
    fun listen(tracker: WorkConstraintsTracker, spec: WorkSpec, dispatcher: CoroutineDispatcher, listener: OnConstraintsStateChangedListener) =
        tracker.listen(spec, dispatcher, listener)
}
