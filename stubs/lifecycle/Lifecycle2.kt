// Stand-in for a Firebase components provider (renamed).
package lifecycle

interface Lifecycle2 {
    fun get(): Any?
}
