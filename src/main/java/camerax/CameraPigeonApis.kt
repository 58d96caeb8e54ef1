package camerax

/** The camerax registrar that also holds the analysis use cases' controller and the plugin's calls towards Dart. */
open class AnalysisUseCaseHolder : ProxyApiRegistrar() {
    @JvmField val controller = ImageAnalysisController(instanceManager)

    /** The FlutterApi calls (null until the plugin is attached). */
    @JvmField var analyzer: CameraXPlugin.FlutterApis? = null
}

/** A CameraSize pigeon_newInstance call: its failure goes to callback. */
open class CameraSizeRequest(@JvmField val callback: Any?)

/** The camerax pigeon API for ImageCapture. */
open class ImageCaptureApi(@JvmField val registrar: ProxyApiRegistrar)

/** The camerax Recorder API's implementation: the one object both Recorder handlers cast to (RecorderProxy in getAspectRatio). */
open class RecorderApiImpl(registrar: ProxyApiRegistrar) : RecorderProxy(registrar)

/** The camerax pigeon APIs for FocusMeteringActionBuilder's constructor with a mode, and VideoCapture's. */
open class FocusMeteringActionBuilderApi(@JvmField val registrar: ProxyApiRegistrar)

open class VideoCaptureApi(@JvmField val registrar: ProxyApiRegistrar)

/** Dart's metering modes, by index (the codec's type 134): auto exposure, auto focus, auto white balance. */
enum class MeteringMode { AE, AF, AWB }

object MeteringModes {
    /** The FocusMeteringAction flag of a mode. */
    @JvmStatic
    fun toFlag(mode: MeteringMode): Int = when (mode) {
        MeteringMode.AE -> androidx.camera.core.FocusMeteringAction.FLAG_AE
        MeteringMode.AF -> androidx.camera.core.FocusMeteringAction.FLAG_AF
        MeteringMode.AWB -> androidx.camera.core.FocusMeteringAction.FLAG_AWB
    }
}
