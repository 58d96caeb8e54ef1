/*
 * Wraps a Java Class as a d_2 without Kotlin reflection. a returns the class, equality and hash
 * follow the wrapped class, and toString notes that reflection is unavailable.
 */
package kotlin.jvm.internal

class r_2(jClass: Class<*>) : d_2 {

    @JvmField
    val a: Class<*> = jClass

    override fun a(): Class<*> {
        return a
    }

    override fun equals(other: Any?): Boolean {
        return other is r_2 && a == other.a
    }

    override fun hashCode(): Int {
        return a.hashCode()
    }

    override fun toString(): String {
        return "$a (Kotlin reflection is not available)"
    }
}
