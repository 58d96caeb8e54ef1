package tracing

import com.google.firebase.perf.metrics.Trace

/** firebase_performance's plugin: the started traces by id (c), the next id (d), and a failure's reply (g). */
class j_2 {
    companion object {
        @JvmField val c = HashMap<Int, Trace>()
        @JvmStatic var d = 0

        @JvmStatic fun g(callback: gq.c_2?, e: Exception) {
            callback?.invoke(Result.failure(e))
        }
    }
}
