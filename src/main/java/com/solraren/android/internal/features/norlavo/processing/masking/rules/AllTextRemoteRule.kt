/*
 * Yields Mask only when the remote masking config sets textMasking.maskAllText to true; the safe
 * calls make a null config or textMasking count as false, leaving Undecided.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class AllTextRemoteRule(
    private val config: NorlaVoConfiguration
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        val shouldMask = config.maskingRemoteConfig()?.textMasking?.maskAllText == true
        return if (shouldMask) {
            MaskDecision.Mask("AllTextRemote")
        } else {
            MaskDecision.Undecided
        }
    }
}
