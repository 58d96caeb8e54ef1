package hb

import app.features.FeatureRegistry

/** The SDK's feature check under its R8 name: whether a feature is on in [FeatureRegistry]. */
object a_2 {
    @JvmStatic
    fun c(feature: flags.Feature) = FeatureRegistry.isEnabled(feature)
}
