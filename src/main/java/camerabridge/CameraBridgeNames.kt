package camerabridge

import camerax.ProxyApiRegistrar

/** The camerax plugin's names under this package, as app/callbacks imports them. */
typealias CameraApiException = camerax.CameraApiException

typealias CameraAspectRatio = camerax.AspectRatio

/** A stream of events that a listener hears one at a time. */
object CameraEvents {
    fun interface Listener {
        fun onEvent(event: Event)
    }

    /** One event: its name and what it carries. */
    class Event(@JvmField val name: String, @JvmField val data: Any?)
}

/** The camerax pigeon API for CaptureRequestKey. */
open class CaptureRequestKeyApi(@JvmField val registrar: ProxyApiRegistrar)

/** pigeon_newInstance / FlutterApi calls (ImageProxyUtils, Recording): their failure goes to callback. */
class ImageProxyUtilsApi(@JvmField val callback: Any?)

class RecordingApi(@JvmField val callback: Any?)
