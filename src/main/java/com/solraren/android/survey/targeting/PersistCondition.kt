/*
 * Maps a survey's persist-condition string to an enum; matching is case-sensitive and any
 * unrecognized value, including an empty one, becomes UNDEFINED.
 */
package com.solraren.android.survey.targeting

internal enum class PersistCondition {
    ALWAYS,
    RESPONSE,
    ONCE,
    UNDEFINED,
    ;

    companion object {
        fun fromString(value: String): PersistCondition = when (value) {
            "always" -> ALWAYS
            "response" -> RESPONSE
            "once" -> ONCE
            else -> UNDEFINED
        }
    }
}
