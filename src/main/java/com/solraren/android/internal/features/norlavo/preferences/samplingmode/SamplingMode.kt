package com.solraren.android.internal.features.norlavo.preferences.samplingmode

/**
 * How finely session replay samples the screen.
 */
internal enum class SamplingMode { HIGH, LOW }
