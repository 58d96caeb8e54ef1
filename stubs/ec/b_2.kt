// Emarsys SDK stand-in: how long an in-app message took to load, from its start to its end (epoch milliseconds).
package ec

import java.io.Serializable

class b_2(@JvmField val startTime: Long, @JvmField val endTime: Long) : Serializable {
    val duration: Long
        get() = endTime - startTime
}
