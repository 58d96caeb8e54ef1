/*
 * Decodes a JSON payload giving a frame's position and size as floats, ignoring extra keys; all
 * four fields must be present.
 */
package com.solraren.android.survey.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class SurveyFrameRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
) {
    companion object {
        val format = Json { ignoreUnknownKeys = true }

        fun fromJson(json: String): SurveyFrameRect = format.decodeFromString(serializer(), json)
    }
}
