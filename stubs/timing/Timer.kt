// Stand-in for Firebase Performance's timer (renamed; its metrics go to Firebase's servers): the time it was made or last reset, in microseconds.
package timing

class Timer {
    @JvmField var micros: Long = System.nanoTime() / 1000

    /** Starts the timer again from now. */
    fun reset() {
        micros = System.nanoTime() / 1000
    }
}
