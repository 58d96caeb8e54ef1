package camerax

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

/** The camerax pigeon APIs the handlers cast to, each holding the plugin's registrar. */
open class CameraCharacteristicsApi(@JvmField val registrar: ProxyApiRegistrar)

open class ResolutionStrategyApi(@JvmField val registrar: ProxyApiRegistrar)

open class DisplayMeteringApi(@JvmField val registrar: ProxyApiRegistrar)

open class DisplayMeteringApiImpl(registrar: ProxyApiRegistrar) : DisplayMeteringApi(registrar)

open class CameraControlHost(@JvmField val registrar: ProxyApiRegistrar)

open class CameraHost(@JvmField val registrar: ProxyApiRegistrar)

/** The ImageAnalysis API: its host side reaches the instances through the registrar that holds the analysis use cases. */
open class ImageAnalysisHost(registrar: ProxyApiRegistrar) : CameraHost(registrar)

open class ImageAnalysisHostImpl(registrar: ProxyApiRegistrar) : ImageAnalysisHost(registrar) {
    val holder: AnalysisUseCaseHolder get() = registrar as AnalysisUseCaseHolder
}

/** A PendingRecording pigeon_newInstance call: its failure goes to callback. */
open class PendingRecordingApi(@JvmField val callback: Any?)

/** Adds the analysis use cases and analyzers Dart makes under Dart's identifiers. */
class ImageAnalysisController(private val instanceManager: ProxyApiRegistrar.InstanceManager) {
    fun setAnalyzer(identifier: Long, instance: Any) = instanceManager.addDartCreatedInstance(identifier, instance)
}

/** The Analyzer API. */
open class AnalyzerHost(@JvmField val holder: ProxyApiRegistrar)

open class AnalyzerHostImpl(holder: ProxyApiRegistrar) : AnalyzerHost(holder) {
    /** An analyzer Dart made: each frame goes to Dart's Analyzer.analyze with the frame as an ImageProxy. */
    class ProxyAnalyzer(private val api: AnalyzerHostImpl) : ImageAnalysis.Analyzer {
        override fun analyze(image: ImageProxy) {
            (api.holder as AnalysisUseCaseHolder).analyzer?.send("Analyzer", "analyze", listOf(this, image))
        }
    }
}
