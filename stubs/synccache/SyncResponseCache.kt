// Stand-in for Lyft Kronos' SNTP response cache (renamed; not served): the last answer, valid while the device has not rebooted since.
package synccache

import androidx.appcompat.widget.h_2
import cache.PreferencesCache
import sntp.TimeClient

class SyncResponseCache(private val cache: PreferencesCache, private val clock: h_2) {
    fun get(): TimeClient.Response? {
        if (cache.currentTime == 0L) return null
        val response = TimeClient.Response(cache.currentTime, cache.elapsedTime, cache.currentOffset, clock)
        return if (response.isFromSameBoot) response else null.also { cache.clear() }
    }

    fun update(response: TimeClient.Response) {
        cache.currentTime = response.deviceCurrentTimestampMs
        cache.elapsedTime = response.deviceElapsedTimestampMs
        cache.currentOffset = response.offsetMs
    }
}
