// Stand-in for Lyft Kronos' clock (renamed; not served): the NTP-synced time, or the device's when there is none.
package clock

import androidx.appcompat.widget.h_2
import sntp.SyncService

class TrustedClock(private val service: SyncService, private val fallback: h_2) {
    fun getCurrentTimeMs(): Long = service.currentTime() ?: fallback.currentTimeMs()
}
