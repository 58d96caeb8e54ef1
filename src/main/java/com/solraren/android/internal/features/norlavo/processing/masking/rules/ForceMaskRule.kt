/*
 * Yields Mask for every MaskingMode except NONE, which stays Undecided; if placed first in a
 * resolve chain, any other mode overrides all later rules.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.internal.features.norlavo.processing.masking.MaskingMode

internal class ForceMaskRule(
    private val mode: MaskingMode
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return if (mode == MaskingMode.NONE) {
            MaskDecision.Undecided
        } else {
            MaskDecision.Mask("Force")
        }
    }
}
