// Stand-in for Firebase Performance's memory gauge collector (renamed; its metrics go to Firebase's servers): readings of the heap in use, kept in memory.
package gauges

import java.util.concurrent.ConcurrentLinkedQueue
import timing.Timer

class MemoryCollector {
    @JvmField val readings = ConcurrentLinkedQueue<Reading>()

    class Reading(@JvmField val micros: Long, @JvmField val usedKb: Long)

    fun readMemory(timer: Timer): Reading? = collectReading(timer)

    fun collectReading(timer: Timer): Reading? {
        val runtime = Runtime.getRuntime()
        return Reading(timer.micros, (runtime.totalMemory() - runtime.freeMemory()) / 1024)
    }
}
