// Stand-in for Lyft Kronos' defaults (renamed; not served): how long one NTP request may take, and the longest round trip accepted.
package timing

object TimeDefaults {
    @JvmField val timeoutMillis: Long = 6_000L
    @JvmField val maxResponseMillis: Long = 5_000L
}
