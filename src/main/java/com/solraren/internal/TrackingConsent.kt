/*
 * Stores the user's tracking consent as an inverted opt-out flag, through one lazily created
 * shared instance.
 */
package com.solraren.internal

import android.content.Context
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore

class TrackingConsent private constructor(
    context: Context,
) {

    private val preferencesStore: PreferencesStore

    companion object {
        var instance: TrackingConsent? = null
        @Synchronized
        fun getInstance(context: Context): TrackingConsent {
            // Only the first context builds the store; later calls ignore their context.
            if (instance == null) {
                instance = TrackingConsent(context)
            }
            return instance!!
        }

    }

    init {
        this.preferencesStore = PreferencesStore(context)
    }

    fun isOptedIn(): Boolean {
        // With nothing stored the default true counts as opted out, so this returns false.
        return !preferencesStore.getBoolean(PreferencesKey.IS_OPT_OUT, true)
    }

    fun setOptedIn(optedIn: Boolean) {
        preferencesStore.putBoolean(PreferencesKey.IS_OPT_OUT, !optedIn)
    }
}
