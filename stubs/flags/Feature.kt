// Emarsys SDK stand-in (not served; a marketing service): a feature that the SDK's FeatureRegistry switches on by name.
package flags

interface Feature {
    fun featureName(): String
}
