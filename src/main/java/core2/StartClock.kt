/*
 * Records System.nanoTime once, when the object is first accessed.
 */
package core2

object StartClock {

    @JvmField
    val initialValue: Int = 0

    @JvmField
    val startNanos: Long = System.nanoTime()
}
