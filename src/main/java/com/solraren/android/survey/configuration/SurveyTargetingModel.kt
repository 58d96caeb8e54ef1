/*
 * Holds one targeting rule as plain strings naming the component checked, the pattern to compare
 * and how to match, with constants for known values.
 */
package com.solraren.android.survey.configuration

internal data class SurveyTargetingModel(
    val component: String = "",
    val pattern: String = "",
    val matchOperation: String = ""
) {

    companion object {
        // component types
        const val COMPONENT_LANGUAGE = "language"
        const val COMPONENT_OS = "operating_system"
        const val COMPONENT_TRIGGER = "trigger"

        const val MATCH_OPERATION_EXACT = "exact"

        const val PATTERN_OS_ANDROID = "android"
    }
}
