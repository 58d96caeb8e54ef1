/*
 * Yields Mask when remote textMasking sets maskAllText to true or has maskOnly.maskInputFields
 * true; a missing config or textMasking falls back to false and stays Undecided.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class EditableTextRemoteRule(
    private val config: NorlaVoConfiguration
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        val shouldMask = config.maskingRemoteConfig()?.textMasking?.let {
            it.maskAllText == true || it.maskOnly?.maskInputFields == true
        } ?: false
        return if (shouldMask) {
            MaskDecision.Mask("EditableTextRemote")
        } else {
            MaskDecision.Undecided
        }
    }
}
