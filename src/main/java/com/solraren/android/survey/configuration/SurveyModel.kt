/*
 * Converts the project configuration's survey entries into SurveyModel values, each carrying its
 * targeting rules copied field by field into SurveyTargetingModel.
 */
package com.solraren.android.survey.configuration

import com.solraren.android.core.features.config.model.JsonConfig

internal data class SurveyModel(
    val uuid: String = "",
    val url: String = "",
    val persistCondition: String = "",
    val displayType: String = "",
    val targetingRate: Float = 0F,
    val targetingRules: List<SurveyTargetingModel> = emptyList()
) {

    companion object {

        /**
         * Survey popover
         */
        const val DISPLAY_TYPE_MOBILE_POPOVER = "mobile_popover"

        /**
         * Maps each targeting entry one to one and keeps their order, so an empty input gives an
         * empty rule list.
         */
        private fun parseTargetingRules(targetingJson: List<JsonConfig.SurveyTargeting>): List<SurveyTargetingModel> =
            targetingJson.map {
                SurveyTargetingModel(
                    component = it.component,
                    pattern = it.pattern,
                    matchOperation = it.matchOperation
                )
            }

        /**
         * Returns an empty list when voc or its surveys are absent, so callers never need a null
         * check, and surveys keep their configuration order.
         */
        fun extractSurveyConfiguration(projectConfiguration: JsonConfig.ProjectConfiguration): List<SurveyModel> =
            projectConfiguration.voc?.surveys?.map {
                SurveyModel(
                    uuid = it.uuid,
                    url = it.url,
                    displayType = it.displayType,
                    targetingRate = it.targetingRate,
                    persistCondition = it.persistCondition,
                    targetingRules = parseTargetingRules(it.targeting)
                )
            } ?: emptyList()
    }
}
