/*
 * Decides whether a survey may be offered again, based on its persist condition and the shown and
 * finished flags stored in SurveyPrefs; UNDEFINED logs an error and blocks the survey.
 */
package com.solraren.android.survey.targeting

import com.solraren.android.core.features.logging.Logger
import com.solraren.android.survey.prefs.SurveyPrefs

internal class PersistConditionChecker(
    private val surveyPrefs: SurveyPrefs,
) {
    private val logger = Logger("PersistConditionChecker")

    fun passesPersistCondition(
        surveyUuid: String,
        persistCondition: PersistCondition,
    ): Boolean {
        return when (persistCondition) {
            PersistCondition.ALWAYS -> true
            // Keeps offering the survey until a finished response is recorded for this uuid.
            PersistCondition.RESPONSE -> !surveyPrefs.isSurveyFinished(surveyUuid)
            PersistCondition.ONCE -> !surveyPrefs.isSurveyShown(surveyUuid)
            else -> {
                logger.e("Unknown persist condition: $persistCondition")
                false
            }
        }
    }
}
