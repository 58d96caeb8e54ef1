/*
 * Builds the recording upload URL once, at construction. A developer override stored in
 * preferences takes precedence, and the project configuration's endpoint is used otherwise.
 * "/v2/recording-mobile" is then appended.
 */
package com.solraren.android.internal.features.norlavo.processing.url

import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore

internal class RecordingUrl(
    preferencesStore: PreferencesStore,
    configuration: Configuration,
) {
    private val baseUrl: String = preferencesStore.getString(
        PreferencesKey.DEVELOPER_SESSION_REPLAY_URL,
        "from_configuration",
    ).let { baseUrl ->
        if (baseUrl == "from_configuration") {
            configuration.projectConfig?.norlaVo?.endpoint.orEmpty()
        } else {
            baseUrl.orEmpty()
        }
    }

    val url = baseUrl + "/v2/recording-mobile"
}
