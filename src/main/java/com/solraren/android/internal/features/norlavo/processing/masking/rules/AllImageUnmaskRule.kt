/*
 * Yields UnMask only when maskAllImages() returns exactly false; any other result stays Undecided,
 * so the next rule in a resolve chain decides instead.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class AllImageUnmaskRule(
    private val config: NorlaVoConfiguration
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        return if (config.maskAllImages() == false) {
            MaskDecision.UnMask("AllImageRemote")
        } else {
            MaskDecision.Undecided
        }
    }
}
