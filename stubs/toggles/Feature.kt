// Emarsys SDK stand-in: the feature type under the name that FeatureRegistry.enable takes.
package toggles

typealias Feature = flags.Feature
