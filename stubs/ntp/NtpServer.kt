// Stand-in for Datadog's NTP server list as it hands it to Lyft's Kronos (renamed; not served): the pool hosts, or one host set by the `ntp.host` system property.
package ntp

enum class NtpServer(private val index: Int) {
    NTP_0(0), NTP_1(1), NTP_2(2), NTP_3(3);

    val serverSource: String get() = System.getProperty("ntp.host") ?: "$index.pool.ntp.org"
}
