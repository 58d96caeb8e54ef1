// Emarsys SDK stand-in: the holder of the core component container, null until setup.
package jc

object c_2 {
    object a_2 {
        @JvmField
        var a: b_2? = null
    }
}
