/*
 * Follows the view's own isMasked flag: true gives Mask, false gives UnMask, and anything else
 * stays Undecided so a resolve chain moves on to the next rule.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.core.communication.norlavo.ViewLight

internal class InstanceOrTypeRule(
    private val view: ViewLight
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return when {
            view.isMasked == true  -> MaskDecision.Mask("InstanceOrType")
            view.isMasked == false -> MaskDecision.UnMask("InstanceOrType")
            else                   -> MaskDecision.Undecided
        }
    }
}
