/*
 * Settles, per captured view, whether it is masked and by which rule, by chaining rules in
 * priority order; text views, images and all other views each go through their own remote and
 * default rules after the shared ones.
 */
package com.solraren.android.internal.features.norlavo.processing.masking

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration
import com.solraren.android.internal.features.norlavo.processing.masking.rules.AllImageRemoteRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.AllImageUnmaskRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.AllTextRemoteRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.DefaultMaskRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.DefaultTextMaskRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.EditableTextRemoteRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.ForceMaskRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.InstanceOrTypeRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.MaskDecision
import com.solraren.android.internal.features.norlavo.processing.masking.rules.ParentMaskRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.TextRemoteRule
import com.solraren.android.internal.features.norlavo.processing.masking.rules.resolve

/**
 * Runs the masking rules on a captured view, first decision wins: the app's own mask/unMask,
 * its parent's, the forced mode, then the remote text or image rules, and the default last.
 * The view's isMasked and maskingRule then hold the decision, for its children to read.
 */
internal class ViewMaskingRules(private val config: NorlaVoConfiguration, var mode: MaskingMode = MaskingMode.NONE) {

    fun apply(light: ViewLight) {
        // Order sets priority: the app's own mark on this view comes before its parent's, so a
        // view unmasked inside a masked parent can stay unmasked, and the forced mode counts only
        // when neither decided.
        var decision = MaskDecision.Undecided
            .resolve(InstanceOrTypeRule(light))
            .resolve(ParentMaskRule(light.parent))
            .resolve(ForceMaskRule(mode))
        // Any view with non-null text, even an empty EditText, takes the text rules, and text is
        // checked before isImage.
        decision = when {
            light.text != null -> decision
                .resolve { if (light.isEditable) EditableTextRemoteRule(config)() else MaskDecision.Undecided }
                .resolve(TextRemoteRule(config, light))
                .resolve(AllTextRemoteRule(config))
                .resolve(DefaultTextMaskRule(config))
            // Images try the remote image rule, then the app-wide unmask, before the default.
            light.isImage -> decision
                .resolve(AllImageRemoteRule(config))
                .resolve(AllImageUnmaskRule(config))
                .resolve(DefaultMaskRule(config))
            else -> decision.resolve(DefaultMaskRule(config))
        }
        // Undecided leaves isMasked as the capturer set it from MaskedViews before this call, so
        // children reading the parent still see that value.
        when (decision) {
            is MaskDecision.Mask -> { light.isMasked = true; light.maskingRule = decision.source }
            is MaskDecision.UnMask -> { light.isMasked = false; light.maskingRule = decision.source }
            MaskDecision.Undecided -> Unit
        }
    }
}
