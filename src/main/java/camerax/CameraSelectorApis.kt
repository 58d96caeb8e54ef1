package camerax

import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo
import androidx.camera.video.Quality

/** The camerax pigeon API for CameraSelector. */
open class CameraSelectorProxyApi(@JvmField val registrar: ProxyApiRegistrar)

/** The camerax pigeon API for QualitySelector. */
open class QualitySelectorProxyApi(@JvmField val registrar: ProxyApiRegistrar)

/** The camerax plugin's error under the name the selector handlers use. */
typealias CameraXError = CameraApiException

/** Dart's lens facings, by index: CameraX's front (0), back (1), external (2), unknown (-1). */
enum class LensFacing { FRONT, BACK, EXTERNAL, UNKNOWN }

/** Dart's video qualities, by index. */
enum class VideoQuality { SD, HD, FHD, UHD, LOWEST, HIGHEST }

object VideoQualities {
    /** The CameraX quality Dart's VideoQuality names. */
    @JvmStatic fun toQuality(quality: VideoQuality): Quality = when (quality) {
        VideoQuality.SD -> Quality.SD
        VideoQuality.HD -> Quality.HD
        VideoQuality.FHD -> Quality.FHD
        VideoQuality.UHD -> Quality.UHD
        VideoQuality.LOWEST -> Quality.LOWEST
        VideoQuality.HIGHEST -> Quality.HIGHEST
    }
}

/** A selector filter that keeps only the given camera. */
class CameraInfoFilter(private val cameraInfo: CameraInfo) : CameraFilter {
    override fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> = cameraInfos.filter { it == cameraInfo }
}

/** An ImageCapture pigeon_newInstance call: its failure goes to callback. */
open class CallbackHolder(@JvmField val callback: Any?)
