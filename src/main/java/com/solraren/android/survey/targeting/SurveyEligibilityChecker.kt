/*
 * Combines the checks that gate a survey: a global "surveys" feature flag, checked through its own
 * method, and per-survey checks run in order as display type, persist condition, then targeting.
 * The && chain short-circuits, so the targeting lottery only runs for surveys that pass the
 * earlier checks.
 */
package com.solraren.android.survey.targeting

import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.survey.configuration.SurveyModel

internal class SurveyEligibilityChecker(
    private val targetingValidator: TargetingValidator = TargetingValidator(),
    private val persistConditionChecker: PersistConditionChecker,
) {
    private val logger = Logger("CSQSurveyEligibilityChecker")

    fun isFeatureFlagEnabled(): Boolean {
        if (isSurveyEnabled().not()) {
            logger.i("Surveys are disabled via feature flags")
            return false
        }

        logger.d("Survey is enabled")
        return true
    }

    fun shouldShowSurvey(
        survey: SurveyModel,
        triggerName: String,
    ): Boolean {
        // An unrecognized persist string becomes UNDEFINED, which the persist check rejects.
        val persistCondition = PersistCondition.fromString(survey.persistCondition)

        return isDisplayTypeCorrect(survey) &&
            isPersistConditionValid(survey.uuid, persistCondition) &&
            targetingValidator.shouldTargetSurvey(
                triggerName = triggerName,
                survey = survey,
            )
    }

    private fun isDisplayTypeCorrect(survey: SurveyModel): Boolean {
        // Only the popover display type is handled; any other display type rejects the survey.
        return survey.displayType == "mobile_popover"
    }

    private fun isPersistConditionValid(
        surveyUuid: String,
        persistCondition: PersistCondition,
    ): Boolean {
        return persistConditionChecker.passesPersistCondition(surveyUuid, persistCondition)
    }

    private fun isSurveyEnabled(): Boolean = CoreModule.instance.isFeatureFlagEnabled("surveys")
}
