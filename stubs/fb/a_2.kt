// Emarsys SDK stand-in: the holder of one of the SDK's component containers, null until setup.
package fb

object a_2 {
    object a_3 {
        @JvmField
        var a: jc.b_2? = null
    }
}
