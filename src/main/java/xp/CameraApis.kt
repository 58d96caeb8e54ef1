package xp

import camerax.ProxyApiRegistrar

/** The camerax plugin's error under this package's name. */
typealias CameraApiException = camerax.CameraApiException

/** The camerax pigeon API for FocusMeteringActionBuilder. */
open class FocusApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar)

/** The camerax pigeon API for Preview, and its host side. */
open class PreviewApi(@JvmField val registrar: ProxyApiRegistrar)

open class PreviewHostApi(registrar: ProxyApiRegistrar) : PreviewApi(registrar)

/** A VideoCapture pigeon_newInstance call: its failure goes to target. */
class VideoCaptureHandler(@JvmField val target: Any?)
