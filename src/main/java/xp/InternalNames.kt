package xp

import camerax.ProxyApiRegistrar

/** camerax's APIs under the names core/internal/b_2 casts them to. */
typealias PluginRegistrar = ProxyApiRegistrar

/** CameraCharacteristics' keys as pigeon instances (their static fields). */
open class CameraApi(@JvmField val registrar: ProxyApiRegistrar)

/** PendingRecording's API. */
open class RecordingApi(@JvmField val registrar: ProxyApiRegistrar) {
    val pigeonRegistrar: ProxyApiRegistrar get() = registrar
}

typealias RecordingHolder = RecordingApi

typealias ResolutionStrategyApi = camerax.ResolutionStrategyApi

typealias ResolutionStrategyApiImpl = camerax.ResolutionStrategyApi

/** An ExposureState pigeon_newInstance call: its failure goes to target. */
class ExposureHolder(@JvmField val target: Any?)
