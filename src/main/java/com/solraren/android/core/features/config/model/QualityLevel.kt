package com.solraren.android.core.features.config.model

/**
 * The quality of the session-replay capture.
 */
enum class QualityLevel { HIGH, MEDIUM, LOW }
