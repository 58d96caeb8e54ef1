/*
 * Masks based on remote textMasking, checked in order: maskAllText true masks; maskAllText false
 * without maskOnly logs a warning and does not mask; otherwise a maskOnly pattern that finds the
 * text masks. Non-masking outcomes are Undecided, never UnMask, so later rules in a resolve chain
 * still apply.
 */
package com.solraren.android.internal.features.norlavo.processing.masking.rules

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration

internal class TextRemoteRule(
    private val config: NorlaVoConfiguration,
    private val view: ViewLight,
) : () -> MaskDecision {
    override fun invoke(): MaskDecision {
        // If text is null, the string template yields the four letters null, and the patterns are
        // matched against that.
        val currentViewText = "${view.text}"
        val maskingRemoteConfig = config.maskingRemoteConfig()
        val textMasking = maskingRemoteConfig?.textMasking
        val shouldMask = when {
            textMasking?.maskAllText == true -> true
            textMasking?.let {
                it.maskAllText == false && it.maskOnly == null
            } == true -> {
                config.logMonitor.warn("Text masking rule with maskAllText set to false is missing the maskOnly field")
                false
            }

            // Reached with a config present when maskAllText decided nothing; missing textMasking
            // or maskedPatterns gives false.
            maskingRemoteConfig != null -> {
                val maskedPatterns = textMasking?.maskOnly?.maskedPatterns
                // A pattern matches when the optional fast lookup regex and the required regex both find the text
                maskedPatterns?.any { pattern ->
                    val fastLookupRegex =
                        maskingRemoteConfig.compileRegex(pattern.fastLookupRegex)
                    // A null required regex makes this pattern fail, while a null fast lookup
                    // regex is skipped.
                    val regex = maskingRemoteConfig.compileRegex(pattern.regex)
                    (fastLookupRegex == null ||
                            fastLookupRegex.pattern.matcher(currentViewText).find()) &&
                            (regex != null && regex.pattern.matcher(currentViewText).find())
                } ?: false
            }

            else -> false
        }
        return if (shouldMask) {
            MaskDecision.Mask("TextRemote")
        } else {
            MaskDecision.Undecided
        }
    }
}
