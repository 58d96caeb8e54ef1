/*
 * Keeps the session id and screen number only in the preferences store, with no in-memory copy, so
 * each read and write goes straight to preferences.
 */
package com.solraren.android.core.features.session

import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore

/**
 * Responsible for the communication between Session and SharedPreferences.
 */
internal class SessionStorage(
    private val preferencesStore: PreferencesStore,
) {
    private fun storeDefaultSessionIdIfMissing() {
        // Seeds the id with 1 only when the key is absent, so an existing session id is never
        // overwritten.
        if (!preferencesStore.contains(PreferencesKey.SESSION_ID)) {
            preferencesStore.putInt(PreferencesKey.SESSION_ID, 1)
        }
    }

    /**
     * Reads 0 until a screen number has been stored.
     */
    var screenNumber: Int
        get() = preferencesStore.getInt(PreferencesKey.SCREEN_NUMBER, 0)
        set(screenNumber) {
            preferencesStore.putInt(PreferencesKey.SCREEN_NUMBER, screenNumber)
        }

    val sessionIdOrStoreDefault: Int
        get() {
            storeDefaultSessionIdIfMissing()
            return preferencesStore.getInt(PreferencesKey.SESSION_ID, 1)
        }

    fun setSessionId(sessionId: Int) {
        preferencesStore.putInt(PreferencesKey.SESSION_ID, sessionId)
    }
}
