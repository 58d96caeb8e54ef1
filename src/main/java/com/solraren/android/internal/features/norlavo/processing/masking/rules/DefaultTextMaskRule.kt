package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class DefaultTextMaskRule(
    private val config: NorlaVoConfiguration
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        // Text stays unmasked only when the remote rule disables full masking and lists what to mask
        val shouldMask = config.maskingRemoteConfig()?.textMasking?.let {
            !(it.maskAllText == false && it.maskOnly != null)
        } ?: config.preferences.getBoolean(PreferencesKey.SESSION_REPLAY_DEFAULT_MASKING, true)

        return if (shouldMask) {
            MaskDecision.Mask("DefaultTextMask")
        } else {
            MaskDecision.UnMask("DefaultTextMask")
        }
    }
}
