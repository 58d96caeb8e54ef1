// Stand-in for an unidentified library's pending value (renamed): its value once set, the listeners told then, and the work it waits on.
package pending

import results.ResultValue

class PendingValue {
    @JvmField
    var value: ResultValue? = null

    @JvmField
    val listeners: MutableList<Any?> = ArrayList()

    @JvmField
    var pending: Any? = null
}

fun interface ValueListener {
    fun onValueSet()
}
