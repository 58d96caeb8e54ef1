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
