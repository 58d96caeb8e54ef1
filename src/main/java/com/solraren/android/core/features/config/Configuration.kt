/*
 * Keeps the fetched configuration as raw JSON in the preferences and parses it on demand.
 * projectConfig rereads the stored text on every call and parses only when that text differs from
 * the text parsed last. isFeatureFlagEnabled goes through the same getter.
 */
package com.solraren.android.core.features.config

import com.solraren.android.core.features.config.model.JsonConfig
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore
import kotlinx.serialization.SerializationException

/**
 * The project configuration last fetched from the server, kept as JSON in the preferences.
 */
class Configuration(private val preferencesStore: PreferencesStore) {
    private val logger = Logger("Configuration")
    private var cachedJson: String? = null
    private var cached: JsonConfig.ProjectConfiguration? = null

    val projectConfig: JsonConfig.ProjectConfiguration?
        get() {
            // With nothing stored the getter returns null and leaves the cache as it is.
            val text = preferencesStore.getString(PreferencesKey.PROJECT_CONFIG, null) ?: return null
            // Text that fails to parse is remembered as well, so a bad stored configuration is
            // logged once and then gives null until different JSON is stored.
            if (text != cachedJson) {
                cached = try {
                    JsonConfig.parse(text)
                } catch (e: SerializationException) {
                    logger.e(e, "Failed to parse the project configuration"); null
                } catch (e: IllegalArgumentException) {
                    logger.e(e, "Failed to parse the project configuration"); null
                }
                cachedJson = text
            }
            return cached
        }

    fun store(json: String) {
        preferencesStore.putString(PreferencesKey.PROJECT_CONFIG, json)
    }

    fun isFeatureFlagEnabled(name: String): Boolean =
        projectConfig?.featureFlags?.any { it.name == name && it.enabled } == true
}
