package camerax

/** The camerax pigeon APIs the merged handlers cast to; each holds the plugin's registrar. */
open class AspectRatioStrategyApi(@JvmField val registrar: ProxyApiRegistrar)

/** The camerax pigeon API for CameraSize. */
open class ResultListener(@JvmField val registrar: ProxyApiRegistrar)

/** The camerax pigeon API for Recorder, and its implementation. */
open class RecorderApi(@JvmField val registrar: ProxyApiRegistrar)

open class RecorderProxy(registrar: ProxyApiRegistrar) : RecorderApi(registrar)

/** Dart's aspect ratios, by index: 16:9, 4:3, the default, unknown. */
enum class AspectRatio { RATIO16TO9, RATIO4TO3, RATIO_DEFAULT, UNKNOWN }

/** Dart's aspect-ratio fallback rules, by index. */
enum class AspectRatioStrategyFallbackRule { AUTO, NONE, UNKNOWN }

/** The ResolutionInfo API (its Dart-made instances wrap a resolution). */
open class SizeApi(@JvmField val registrar: ProxyApiRegistrar)

/** The plugin's error and callback result under the names futures/c_2 uses. */
typealias CameraError = CameraApiException

typealias CameraResult = CallResult

/** The APIs under the names video/internal/encoder/a_2 casts them to. */
typealias AspectRatioStrategyImpl = AspectRatioStrategyApi

typealias ImageProxyApi = ImageProxyHost

typealias ImageProxyImpl = ImageProxyHost

typealias RecorderImpl = RecorderApiImpl

typealias FallbackRule = AspectRatioStrategyFallbackRule

/** A value a camera's compat layer is bound to. */
class CameraValue(@JvmField val value: Any?)

object CameraBindings {
    @JvmStatic
    fun bind(value: CameraValue, compat: androidx.camera.camera2.pipe.compat.m) {
        compat.bound = value
    }
}
