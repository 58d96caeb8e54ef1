package androidx.datastore.preferences.protobuf

/** R8's values() of an unboxed enum: the constants as their ordinals plus one, in order. */
object t_2 {
    @JvmStatic
    fun c(count: Int): IntArray = IntArray(count) { it + 1 }
}
