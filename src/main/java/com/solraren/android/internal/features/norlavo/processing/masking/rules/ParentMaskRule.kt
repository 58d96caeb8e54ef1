/*
 * Copies the given view's flag: masked gives Mask unless its maskingRule is "DefaultMask", in
 * which case it stays Undecided; unmasked gives UnMask; a null view also stays Undecided.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.core.communication.norlavo.ViewLight

internal class ParentMaskRule(
    private val view: ViewLight?
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return when {
            view?.isMasked == true && view?.maskingRule != "DefaultMask" -> {
                MaskDecision.Mask("ParentMask")
            }
            view?.isMasked == false -> MaskDecision.UnMask("ParentMask")
            else                   -> MaskDecision.Undecided
        }
    }
}
