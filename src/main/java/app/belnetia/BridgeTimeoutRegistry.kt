/*
 * Holds the state shared by bridge requests and their timeouts: a map from request id to the
 * waiting callback and its timer, with a lock object kept beside it.
 */
package app.belnetia

import com.braintreepayments.api.s9_2
import java.util.LinkedHashMap
import java.util.Timer

class BridgeTimeoutRegistry {
    /**
     * Pairs a callback with the timer that would fail it. Equality uses both fields, and the hash
     * is the timer's hash plus 31 times the callback's hash.
     */
    class PendingCallback(@JvmField val callback: ContinuationCallback,
                @JvmField val timer: Timer) {

        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other is PendingCallback) {
                    if (callback != other.callback
                       || timer != other.timer) {
                        return false
                    }

                    return true
                }

                return false
            }

            return true
        }

        override fun hashCode(): Int {
            return timer.hashCode() + callback.hashCode() * 0x1F
        }

        override fun toString(): String {
            return "Entry(callback=" + callback + ", timer=" + timer + ')'
        }
    }

    @JvmField
    val lock: s9_2 = s9_2(3)

    /**
     * Insertion-ordered. An entry lives from scheduling until the timeout handler or the resolving
     * call removes it, whichever runs first.
     */
    @JvmField
    val pendingCallbacks: LinkedHashMap<String, PendingCallback> = LinkedHashMap()
}
