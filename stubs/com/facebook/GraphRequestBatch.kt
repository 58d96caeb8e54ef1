// Stand-in for the Facebook SDK's GraphRequestBatch (its requests go to Facebook's servers): the callbacks told when the batch completes.
package com.facebook

class GraphRequestBatch {
    @JvmField val callbacks = ArrayList<Callback>()

    fun interface Callback {
        fun onBatchCompleted(batch: GraphRequestBatch)
    }

    /** Also told how far the batch's upload has come. */
    interface OnProgressCallback : Callback {
        fun onBatchProgress(batch: GraphRequestBatch, current: Long, max: Long)
    }
}
