// Stand-in for Play services' LocationSettingsResponse (renamed; the settings check is Play services' work): which location providers are usable.
package settings

class SettingsResult(@JvmField val response: Response) {
    class Response(@JvmField val states: States?)

    class States(@JvmField val gpsUsable: Boolean, @JvmField val networkUsable: Boolean)
}
