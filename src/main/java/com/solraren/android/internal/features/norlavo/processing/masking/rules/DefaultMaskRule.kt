/*
 * Always decides and never returns Undecided, so it can close a resolve chain: Mask when the
 * stored default-masking preference is true, UnMask when it is false.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class DefaultMaskRule(
    private val config: NorlaVoConfiguration
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        // True is passed as the fallback value for this lookup.
        val isDefaultMaskEnabled = config.preferences.getBoolean(PreferencesKey.SESSION_REPLAY_DEFAULT_MASKING, true)
        return if (isDefaultMaskEnabled) {
            MaskDecision.Mask("DefaultMask")
        } else {
            MaskDecision.UnMask("DefaultMask")
        }
    }
}
