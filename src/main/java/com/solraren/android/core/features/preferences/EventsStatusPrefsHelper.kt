package com.solraren.android.core.features.preferences

/**
 * Whether the SDK tracks events now; stopTracking and resumeTracking set it.
 */
class EventsStatusPrefsHelper(private val preferencesStore: PreferencesStore) {
    var isTrackable: Boolean
        get() = preferencesStore.getBoolean(PreferencesKey.IS_TRACKABLE, true)
        set(value) = preferencesStore.putBoolean(PreferencesKey.IS_TRACKABLE, value)
}
