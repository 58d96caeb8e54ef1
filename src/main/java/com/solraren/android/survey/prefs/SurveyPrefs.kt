/*
 * Records per survey uuid whether a survey was shown and whether it was finished, as two string
 * sets in the preferences store, with a missing or null set read as empty. Each check reads the
 * current set, and each mark reads it, adds the uuid and writes the whole set back.
 */
package com.solraren.android.survey.prefs

import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore

internal class SurveyPrefs(private val preferencesStore: PreferencesStore) {

    fun isSurveyFinished(surveyUuid: String): Boolean =
        surveyUuid in (preferencesStore.getStringSet(PreferencesKey.SURVEYS_FINISHED, emptySet()) ?: emptySet())

    fun isSurveyShown(surveyUuid: String): Boolean =
        surveyUuid in (preferencesStore.getStringSet(PreferencesKey.SURVEYS_SHOWN, emptySet()) ?: emptySet())

    fun markSurveyFinished(surveyUuid: String) {
        val surveyUuids = preferencesStore.getStringSet(PreferencesKey.SURVEYS_FINISHED, emptySet()) ?: emptySet()
        // Set addition means marking the same uuid twice leaves the stored set unchanged.
        val updatedSet = surveyUuids + surveyUuid
        preferencesStore.putStringSet(PreferencesKey.SURVEYS_FINISHED, updatedSet)
    }

    fun markSurveyShown(surveyUuid: String) {
        val surveyUuids = preferencesStore.getStringSet(PreferencesKey.SURVEYS_SHOWN, emptySet()) ?: emptySet()
        val updatedSet = surveyUuids + surveyUuid
        preferencesStore.putStringSet(PreferencesKey.SURVEYS_SHOWN, updatedSet)
    }
}
