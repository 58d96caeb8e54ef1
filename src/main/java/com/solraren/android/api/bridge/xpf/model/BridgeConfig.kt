/*
 * Describes bridge settings that kotlinx.serialization encodes and decodes, mapping each property
 * to a snake_case JSON key.
 */
package com.solraren.android.api.bridge.xpf.model

import com.solraren.android.core.features.config.model.JsonConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default settings decoding needs all five keys. Only tagId
 * and maskingRules accept a JSON null.
 */
@Serializable
data class BridgeConfig(
    @SerialName("crash_reporter_enabled")
    val isCrashReporterEnabled: Boolean,
    @SerialName("api_errors_enabled")
    val isApiErrorsEnabled: Boolean,
    @SerialName("tag_id")
    val tagId: String?,
    @SerialName("feature_flags")
    val featureFlags: List<JsonConfig.FeatureFlag>,
    @SerialName("masking_rules")
    val maskingRules: JsonConfig.MaskingRules?,
)
