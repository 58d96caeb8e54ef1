package camerax

/** The camerax registrar that also holds the analysis use case's instances. */
open class AnalysisUseCaseHolder : ProxyApiRegistrar()

/** A CameraSize pigeon_newInstance call: its failure goes to callback. */
open class CameraSizeRequest(@JvmField val callback: Any?)

/** The camerax pigeon API for ImageCapture. */
open class ImageCaptureApi(@JvmField val registrar: ProxyApiRegistrar)

/** The camerax Recorder API's implementation: the one object both Recorder handlers cast to (RecorderProxy in getAspectRatio). */
open class RecorderApiImpl(registrar: ProxyApiRegistrar) : RecorderProxy(registrar)
