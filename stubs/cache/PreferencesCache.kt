// Stand-in for Lyft Kronos' shared-preferences sync cache (renamed; not served): the last NTP answer, kept across runs.
package cache

import android.content.SharedPreferences

class PreferencesCache(private val preferences: SharedPreferences) {
    var currentTime: Long
        get() = preferences.getLong("current_time", 0L)
        set(value) = preferences.edit().putLong("current_time", value).apply()
    var elapsedTime: Long
        get() = preferences.getLong("elapsed_time", 0L)
        set(value) = preferences.edit().putLong("elapsed_time", value).apply()
    var currentOffset: Long
        get() = preferences.getLong("current_offset", 0L)
        set(value) = preferences.edit().putLong("current_offset", value).apply()

    fun clear() = preferences.edit().clear().apply()
}
