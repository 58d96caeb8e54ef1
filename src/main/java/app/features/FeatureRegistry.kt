/*
 * Keeps a process-wide set of enabled feature names; enable, disable and isEnabled each key on the
 * feature's featureName().
 */
package app.features

object FeatureRegistry {

    @JvmField
    val features = HashSet<String>()

    @JvmStatic
    fun enable(feature: flags.Feature) {
        features.add(feature.featureName())
    }

    @JvmStatic
    fun disable(feature: flags.Feature) {
        features.remove(feature.featureName())
    }

    @JvmStatic
    fun isEnabled(feature: flags.Feature) = features.contains(feature.featureName())

}
