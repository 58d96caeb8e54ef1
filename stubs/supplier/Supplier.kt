// Stand-in for a Firebase components supplier (renamed).
package supplier

fun interface Supplier<T> {
    fun get(): T
}
