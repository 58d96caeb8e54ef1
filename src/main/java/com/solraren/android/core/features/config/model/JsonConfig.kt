/*
 * Maps the server's project configuration JSON onto serializable data classes, with snake_case
 * keys named through @SerialName. Most fields have defaults, so keys that are missing still parse.
 * MaskingRules also keeps a cache of compiled regular expressions that stays out of the serialized
 * data.
 */
package com.solraren.android.core.features.config.model

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

/**
 * The project configuration that the SDK fetches from its server, as JSON.
 */
object JsonConfig {
    /**
     * Keys that the classes do not declare are skipped; a value of the wrong type or a missing
     * required key still makes parse throw.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun parse(text: String): ProjectConfiguration = json.decodeFromString(ProjectConfiguration.serializer(), text)

    @Serializable
    data class ProjectConfiguration(
        @SerialName("project_id") val projectId: Int? = null,
        @SerialName("tag_id") val tagId: String? = null,
        @SerialName("feature_flags") val featureFlags: List<FeatureFlag> = emptyList(),
        @SerialName("masking_rules") val maskingRules: MaskingRules? = null,
        val voc: Voc? = null,
        @SerialName("norla_vo") val norlaVo: NorlaVo? = null,
    )

    /**
     * Neither field has a default, so a flag without name or enabled makes the whole configuration
     * fail to parse.
     */
    @Serializable
    data class FeatureFlag(val name: String, val enabled: Boolean)

    @Serializable
    data class NorlaVo(val endpoint: String? = null)

    @Serializable
    data class Voc(val surveys: List<Survey>? = null)

    /**
     * Every field has a default, so an empty object gives a survey with empty strings, a rate of 0
     * and no targeting.
     */
    @Serializable
    data class Survey(
        val uuid: String = "",
        val url: String = "",
        @SerialName("display_type") val displayType: String = "",
        @SerialName("targeting_rate") val targetingRate: Float = 0F,
        @SerialName("persist_condition") val persistCondition: String = "",
        val targeting: List<SurveyTargeting> = emptyList(),
    )

    @Serializable
    data class SurveyTargeting(
        val component: String = "",
        val pattern: String = "",
        @SerialName("match_operation") val matchOperation: String = "",
    )

    @Serializable
    data class MaskingRules(
        @SerialName("text_masking") val textMasking: TextMasking? = null,
        @SerialName("mask_all_images") val maskAllImages: Boolean? = null,
    ) {
        // @Transient keeps the cache out of the JSON. Because it is not a constructor property, it
        // also stays out of equals and hashCode, and copy gives a fresh, empty cache.
        @Transient
        private val compiled = HashMap<String, CompiledRegex?>()

        /**
         * Compiles once per pattern; an invalid or null pattern gives null.
         */
        fun compileRegex(regex: String?): CompiledRegex? = regex?.let {
            // The lock lets several threads share one MaskingRules; compiling happens while it is
            // held.
            synchronized(compiled) {
                compiled.getOrPut(it) {
                    // getOrPut treats a stored null as absent, so an invalid pattern is compiled
                    // again on each call and gives null each time.
                    try { CompiledRegex(Pattern.compile(it)) } catch (e: PatternSyntaxException) { null }
                }
            }
        }
    }

    class CompiledRegex(val pattern: Pattern)

    @Serializable
    data class TextMasking(
        @SerialName("mask_all_text") val maskAllText: Boolean? = null,
        @SerialName("mask_only") val maskOnly: MaskOnly? = null,
    )

    @Serializable
    data class MaskOnly(
        @SerialName("mask_input_fields") val maskInputFields: Boolean? = null,
        @SerialName("masked_patterns") val maskedPatterns: List<MaskedPattern>? = null,
    )

    /**
     * Either string may be null; compileRegex turns a null pattern into null.
     */
    @Serializable
    data class MaskedPattern(
        @SerialName("fast_lookup_regex") val fastLookupRegex: String? = null,
        val regex: String? = null,
    )
}
