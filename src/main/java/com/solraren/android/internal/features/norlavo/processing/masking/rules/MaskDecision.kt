/*
 * Three outcomes: Undecided defers, while Mask and UnMask carry a source label.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

internal sealed class MaskDecision {
    object Undecided : MaskDecision()
    data class Mask(val source: String) : MaskDecision()
    data class UnMask(val source: String) : MaskDecision()
}
