// Stand-in for the Facebook SDK's upload progress stream (its requests go to Facebook's servers): how much of a batch is written.
package com.facebook

class ProgressOutputStream(@JvmField val requests: GraphRequestBatch, @JvmField val maxProgress: Long) {
    @JvmField
    var batchProgress = 0L

    companion object {
        /** The progress report body: the batch's callback hears the bytes written so far. */
        @JvmStatic
        fun a(callback: GraphRequestBatch.OnProgressCallback, stream: ProgressOutputStream) =
            callback.onBatchProgress(stream.requests, stream.batchProgress, stream.maxProgress)
    }
}
