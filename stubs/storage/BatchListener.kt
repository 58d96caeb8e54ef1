// Stand-in for Datadog's batch processing listener (renamed).
package storage

import java.io.File

interface BatchListener {
    fun onBatchRemoved(batchFile: File, removalReason: RemovalReason, position: Int)
    fun onBatchFailed(batchFile: File, failure: BatchFailure)
}

enum class RemovalReason { INTAKE_CODE, INVALID, PURGED, FLUSHED, OBSOLETE }

class BatchFailure(@JvmField val cause: Throwable?)
