package app.solraren.sdk

import android.content.SharedPreferences
import app.solraren.SolrarenSource
import com.solraren.android.core.features.preferences.PreferencesKey

/**
 * Hears the session-replay SDK start a new session (its session id preference changing) and has
 * the Heap integration follow it.
 */
class PreferenceChangeListener(private val source: SolrarenSource) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key != PreferencesKey.SESSION_ID.name) return
        source.setCurrentSessionCameFromSolraren(true)
        source.extendOrCreateSession()
    }
}
