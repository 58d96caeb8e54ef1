/*
 * Reads the session-replay settings from the current project configuration on each call, so they
 * follow configuration updates. Without a project configuration, the masking rules and
 * maskAllImages are null and the endpoint is empty.
 */
package com.solraren.android.internal.features.norlavo.config

import com.solraren.android.core.communication.error.LogMonitor
import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.config.model.JsonConfig
import com.solraren.android.core.features.preferences.PreferencesStore

/**
 * What session replay reads of the project configuration and the preferences.
 */
internal class NorlaVoConfiguration(
    private val configuration: Configuration,
    val preferences: PreferencesStore,
    val logMonitor: LogMonitor,
) {
    fun maskingRemoteConfig(): JsonConfig.MaskingRules? = configuration.projectConfig?.maskingRules

    /**
     * Null when there is no project configuration or no masking rules, as well as when the value
     * is not set.
     */
    fun maskAllImages(): Boolean? = maskingRemoteConfig()?.maskAllImages

    /**
     * An empty string instead of null, which start treats as having no endpoint.
     */
    val endpoint: String get() = configuration.projectConfig?.norlaVo?.endpoint.orEmpty()
}
