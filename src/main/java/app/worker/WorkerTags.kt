package app.worker

import androidx.work.Logger

/**
 * Log tag used by the constraint-tracking worker tasks.
 */
public object WorkerTags {
    /**
     * Both worker runnables log under this single prefixed tag.
     */
    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

}
