/*
 * Decodes a JSON payload holding a single message string, skipping unknown keys; the
 * survey-finished constant names one possible value.
 */
package com.solraren.android.survey.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class Message(
    val message: String,
) {
    companion object {
        val format = Json { ignoreUnknownKeys = true }
        const val MESSAGE_SURVEY_FINISHED = "survey-finished"

        fun fromJson(json: String): Message = format.decodeFromString(serializer(), json)
    }
}
