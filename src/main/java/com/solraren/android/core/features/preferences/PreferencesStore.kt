/*
 * Wraps one private SharedPreferences file and keys each value by the name of its PreferencesKey
 * constant. Reads go straight to SharedPreferences. Every write goes through edit, which applies
 * the change in memory at once and to disk later. Then, on the thread that wrote, it calls every
 * registered listener with the key.
 */
package com.solraren.android.core.features.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's shared preferences, read and written by [PreferencesKey]; listeners hear of each key
 * that is written or removed.
 */
class PreferencesStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val listeners = mutableListOf<PreferencesStoreListener>()

    interface PreferencesStoreListener {
        fun onPreferenceChanged(key: PreferencesKey)
    }

    fun registerOnChangedListener(listener: PreferencesStoreListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    private fun edit(key: PreferencesKey, block: SharedPreferences.Editor.() -> Unit) {
        prefs.edit().apply(block).apply()
        // Listeners are copied under the lock and called outside it, so a listener may register
        // another without breaking the loop. Listeners hear the key even when the value did not
        // change.
        synchronized(listeners) { listeners.toList() }.forEach { it.onPreferenceChanged(key) }
    }

    fun contains(key: PreferencesKey) = prefs.contains(key.name)
    fun getInt(key: PreferencesKey, default: Int) = prefs.getInt(key.name, default)
    fun getLong(key: PreferencesKey, default: Long) = prefs.getLong(key.name, default)
    fun getBoolean(key: PreferencesKey, default: Boolean) = prefs.getBoolean(key.name, default)
    fun getString(key: PreferencesKey, default: String?): String? = prefs.getString(key.name, default)
    fun getStringSet(key: PreferencesKey, default: Set<String>?): Set<String>? =
        prefs.getStringSet(key.name, default)

    fun putInt(key: PreferencesKey, value: Int) = edit(key) { putInt(key.name, value) }
    fun putLong(key: PreferencesKey, value: Long) = edit(key) { putLong(key.name, value) }
    fun putBoolean(key: PreferencesKey, value: Boolean) = edit(key) { putBoolean(key.name, value) }
    /**
     * Under SharedPreferences rules, a null value removes the key.
     */
    fun putString(key: PreferencesKey, value: String?) = edit(key) { putString(key.name, value) }
    fun putStringSet(key: PreferencesKey, value: Set<String>) = edit(key) { putStringSet(key.name, value) }

    fun remove(vararg keys: PreferencesKey) {
        // Each key gets its own edit, so removing three keys makes three writes and calls each
        // listener three times.
        keys.forEach { key -> edit(key) { remove(key.name) } }
    }

    companion object {
        const val PREFERENCES_NAME = "SOLRAREN_SHARED_PREFS"
    }
}
