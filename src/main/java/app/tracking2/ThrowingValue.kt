/*
 * An instance equals itself and differs from other types, but comparing two distinct instances,
 * hashing or printing throws NullPointerException, so adding one to a HashSet throws.
 */
package app.tracking2

// Only identity equality answers; every other member throws.
class ThrowingValue {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else if (other is ThrowingValue) throwException() else false
    }

    override fun hashCode(): Int {
        return throwException()
    }

    override fun toString(): String {
        return throwException()
    }

    private fun throwException(): Nothing {
        throw NullPointerException()
    }
}
