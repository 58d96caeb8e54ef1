// Stand-in for the Facebook SDK's GraphRequest (its requests go to Facebook's servers): runs a completed batch's callbacks.
package com.facebook

class GraphRequest {
    fun interface Callback {
        fun onCompleted(response: GraphResponse)
    }

    companion object {
        /** Each request's callback hears its response, then the batch's callbacks hear the batch. */
        fun a(callbacks: ArrayList<Any?>, batch: GraphRequestBatch) {
            for (entry in callbacks) {
                val (callback, response) = entry as Pair<*, *>
                (callback as Callback).onCompleted(response as GraphResponse)
            }
            for (callback in batch.callbacks) callback.onBatchCompleted(batch)
        }
    }
}
