// Emarsys SDK stand-in: its inner features, switched on by setup when their code is configured.
package la

enum class a_2 : flags.Feature {
    MOBILE_ENGAGE,
    PREDICT;

    override fun featureName() = "inner_feature_" + name.lowercase()
}
