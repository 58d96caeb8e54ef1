/*
 * Decides whether a survey targets the current trigger and device: it needs a non-empty URL, a win
 * in the targeting-rate lottery, a trigger rule exactly matching the trigger name and, when more
 * than one rule exists, at least one non-trigger rule matching the operating system or language.
 * Only the "exact" match operation is recognised; other operations log a warning and never match.
 */
package com.solraren.android.survey.targeting

import com.solraren.android.core.features.logging.Logger
import com.solraren.android.survey.configuration.SurveyModel
import com.solraren.android.survey.configuration.SurveyTargetingModel

internal class TargetingValidator(
    private val lotteryGenerator: LotteryGenerator = LotteryGenerator(),
    private val languageProvider: LanguageProvider = LanguageProvider()
) {
    private val logger = Logger("TargetingValidator")

    fun shouldTargetSurvey(
        triggerName: String,
        survey: SurveyModel,
    ): Boolean {
        if (survey.url.isEmpty()) {
            logger.e("Survey URL is empty for survey: $survey.")
            return false
        }

        // The lottery draws on every call, even when a later check fails, so repeated evaluations
        // of the same survey can give different results.
        val shouldGloballyMatch = lotteryGenerator.isSelected(matchRatio = survey.targetingRate)
        val shouldTriggerNameMatch = shouldTriggerNameMatch(triggerName, survey)
        // With zero or one rule no extra rule is required; for example, rules [trigger,
        // language=fr] also need the device language to be "fr".
        val shouldTargetingRuleMatch = if (survey.targetingRules.size > 1) {
            survey.targetingRules.any { rule ->
                // Trigger rules are checked separately by `shouldTriggerNameMatch`, so they are skipped here
                rule.component != "trigger" && rule.shouldRuleMatch()
            }
        } else {
            true
        }

        return shouldGloballyMatch && shouldTriggerNameMatch && shouldTargetingRuleMatch
    }

    private fun SurveyTargetingModel.shouldRuleMatch(): Boolean {
        if (isMatchOperation().not()) {
            return false
        }

        return when (component) {
            "operating_system" -> pattern == "android"
            "language" -> pattern == languageProvider.language
            else -> false
        }
    }

    private fun shouldTriggerNameMatch(
        triggerName: String,
        survey: SurveyModel,
    ): Boolean {
        return survey.targetingRules.any { rule ->
            rule.isMatchOperation() &&
                rule.component == "trigger" &&
                rule.pattern == triggerName
        }
    }

    private fun SurveyTargetingModel.isMatchOperation(): Boolean {
        if (matchOperation != "exact") {
            logger.w("Unsupported match operation: $matchOperation. Only exact match is supported.")
            return false
        }

        return true
    }
}
