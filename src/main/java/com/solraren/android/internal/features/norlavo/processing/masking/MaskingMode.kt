package com.solraren.android.internal.features.norlavo.processing.masking

/**
 * NONE lets the rules decide; ALL masks every view, as while a survey or a system dialog shows.
 */
internal enum class MaskingMode { NONE, ALL }
