package com.solraren.android.internal.features.norlavo.processing.url

import com.solraren.android.internal.features.norlavo.preferences.samplingmode.SamplingMode

/**
 * Maps the sampling mode to the "rt" URL parameter: HIGH sends HI_RES and LOW sends LOW_RES. The
 * when has no else branch, so any new mode must be mapped here before the code compiles.
 */
internal class SamplingModeUrlParam(private val samplingMode: SamplingMode) : UrlParam {
    override fun getParam(): Pair<String, String> {
        return "rt" to
            when (samplingMode) {
                SamplingMode.HIGH -> HI_RES
                SamplingMode.LOW -> LOW_RES
            }
    }

    companion object {
        private const val HI_RES = "5"
        private const val LOW_RES = "7"
    }
}
