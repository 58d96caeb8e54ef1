// Stand-in for Firebase's clock interface (renamed).
package time

interface Clock {
    fun wallClock(): Long
    fun currentTime(): Long
}
