/*
 * Yields Mask only when maskAllImages() returns exactly true; any other result, false included,
 * stays Undecided so resolve hands the choice to the next rule.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class AllImageRemoteRule(
    private val config: NorlaVoConfiguration
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return if (config.maskAllImages() == true) {
            MaskDecision.Mask("AllImageRemote")
        } else {
            MaskDecision.Undecided
        }
    }
}
