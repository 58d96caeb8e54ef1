package suppliers

/** Supplies a value when asked. */
fun interface ValueSupplier<T> {
    fun get(): T
}
