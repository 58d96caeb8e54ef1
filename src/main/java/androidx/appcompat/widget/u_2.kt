package androidx.appcompat.widget

/** The R8 outline that closes a resource for the merged classes. */
object u_2 {
    @JvmStatic
    fun g(closeable: AutoCloseable) {
        closeable.close()
    }
}
