// Stand-in for Firebase Performance's timer (renamed; its metrics go to Firebase's servers): the time it was made, in microseconds.
package timing

class Timer {
    @JvmField val micros: Long = System.nanoTime() / 1000
}
