package app.solraren

import android.os.ConditionVariable
import logging.Logger2

/**
 * Lets the replay-properties transformer wait for the replay SDK's next screen view: [d] closes
 * the gate, a screen view opens [a] again.
 */
class ReplayGate(val owner: Any? = null) {
    @JvmField
    val a: Any = ConditionVariable(true)

    fun d(reason: String) {
        Logger2.debug("Closing condition variable (source = $reason).")
        (a as ConditionVariable).close()
    }
}
