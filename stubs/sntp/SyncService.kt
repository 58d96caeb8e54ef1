// Stand-in for Lyft Kronos' SNTP service (renamed; not served): syncs with the first NTP host that answers, at most once per wait time, and serves the synced time while the answer is fresh.
package sntp

import androidx.appcompat.widget.h_2
import ntp.DeviceClock
import synccache.SyncResponseCache

class SyncService(
    private val client: TimeClient,
    private val clock: h_2,
    private val cache: SyncResponseCache,
    private val listener: DeviceClock,
    private val hosts: List<String>,
    private val requestTimeoutMs: Long,
    private val minWaitTimeBetweenSyncMs: Long,
    private val cacheExpirationMs: Long,
    private val maxResponseMs: Long,
) {
    private var lastSyncElapsed = -1L

    /** True once a host has answered; false when none did or the last try is too recent. */
    @Synchronized
    fun sync(): Boolean {
        val now = clock.elapsedTimeMs()
        if (lastSyncElapsed >= 0 && now - lastSyncElapsed < minWaitTimeBetweenSyncMs) return false
        lastSyncElapsed = now
        for (host in hosts) {
            try {
                cache.update(client.requestTime(host, requestTimeoutMs, maxResponseMs))
                return true
            } catch (error: Exception) {
                listener.onError(host, error)
            }
        }
        return false
    }

    /** The synced time, or null when there is no fresh answer. */
    fun currentTime(): Long? = cache.get()?.takeIf { it.responseAge < cacheExpirationMs }?.currentTimeMs
}
