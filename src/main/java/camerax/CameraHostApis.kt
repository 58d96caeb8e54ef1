package camerax

import android.content.Context
import android.view.OrientationEventListener
import androidx.lifecycle.LiveData

/** The camerax pigeon API for CameraInfo, and its host side. */
open class CameraInfoHost(@JvmField val registrar: ProxyApiRegistrar)

open class CameraInfoHostApi(registrar: ProxyApiRegistrar) : CameraInfoHost(registrar)

/** The camerax pigeon API for ProcessCameraProvider, and its host side. */
open class ProcessCameraHost(@JvmField val registrar: ProxyApiRegistrar)

open class ProcessCameraHostApi(registrar: ProxyApiRegistrar) : ProcessCameraHost(registrar)

/** The camerax pigeon API for ImageProxy, and its handler. */
open class ImageProxyHost(@JvmField val registrar: ProxyApiRegistrar)

open class ImageProxyHandler(registrar: ProxyApiRegistrar) : ImageProxyHost(registrar)

/** The Recorder API under the names the recorder handlers cast to. */
typealias RecorderHost = RecorderApi

typealias RecorderHandler = RecorderProxy

/** The AspectRatioStrategy API under the name the strategy handlers cast to. */
typealias AspectRatioStrategyHost = AspectRatioStrategyApi

/** The LiveData Dart is handed: the observed value's type goes with it. */
object LiveDataHost {
    open class LiveDataWrapper(@JvmField val liveData: LiveData<*>?, @JvmField val type: LiveDataType)
}

/** Dart's LiveData value types, by index. */
enum class LiveDataType { CAMERA_STATE, ZOOM_STATE }

/** Dart's camera state types, by index (CameraX's CameraState.Type is mapped to it by name). */
enum class CameraStateType { CLOSED, CLOSING, OPEN, OPENING, PENDING_OPEN, UNKNOWN }

/** A pigeon_newInstance call towards Dart (CameraStateError, ResolutionSelector): its failure goes to callback. */
class CameraStateErrorReply(@JvmField val callback: Any?)

class SelectorHolder(@JvmField val callback: Any?)

/**
 * Follows the device's physical orientation and, when it moves to another of the four, tells Dart
 * (DeviceOrientationManager.onDeviceOrientationChanged) through the analyzer registrar's messenger.
 */
class OrientationListener(private val manager: DeviceOrientationManager, private val analyzer: Any?) :
    OrientationEventListener(manager.holder.registrar.context as Context) {
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        val rotation = ((orientation + 45) / 90) % 4
        if (rotation == manager.lastOrientation) return
        manager.lastOrientation = rotation
        (analyzer as? CameraXPlugin.FlutterApis)?.onDeviceOrientationChanged(manager, support.OrientationMapper.convert(rotation))
    }
}
