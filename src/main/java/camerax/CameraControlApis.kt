package camerax

import androidx.camera.core.ImageProxy
import androidx.camera.video.VideoRecordEvent

/** The camerax pigeon APIs of the strategy, metering-point, stabilization and image-plane handlers. */
open class StrategyHostApi(@JvmField val registrar: ProxyApiRegistrar)

open class StrategyHostApiImpl(registrar: ProxyApiRegistrar) : StrategyHostApi(registrar)

open class MeteringPointHostApi(@JvmField val registrar: ProxyApiRegistrar)

open class MeteringPointHostApiImpl(registrar: ProxyApiRegistrar) : MeteringPointHostApi(registrar)

open class StabilizationApi(@JvmField val registrar: ProxyApiRegistrar)

/** Turns an ImageProxy's YUV planes into one NV21 buffer (luma, then interleaved V and U). */
open class ImagePlanesApi(@JvmField val registrar: ProxyApiRegistrar) {
    fun convert(planes: List<ImageProxy.PlaneProxy>, width: Long, height: Long): ByteArray {
        val w = width.toInt()
        val h = height.toInt()
        val out = ByteArray(w * h + 2 * (w / 2) * (h / 2))
        var index = 0
        val y = planes[0]
        for (row in 0 until h) for (column in 0 until w) out[index++] = y.buffer.get(row * y.rowStride + column * y.pixelStride)
        val u = planes[1]
        val v = planes[2]
        for (row in 0 until h / 2) for (column in 0 until w / 2) {
            out[index++] = v.buffer.get(row * v.rowStride + column * v.pixelStride)
            out[index++] = u.buffer.get(row * u.rowStride + column * u.pixelStride)
        }
        return out
    }
}

/** pigeon_newInstance calls towards Dart (ImageProxy, ResolutionInfo): their failure goes to callback. */
class ImageProxyRequest(@JvmField val callback: Any?)

class ResolutionInfoCall(@JvmField val callback: Any?)

/** A VideoRecordEventListener Dart made: each recording event goes to Dart's onEvent. */
open class VideoRecordEventListener(@JvmField val registrar: ProxyApiRegistrar) {
    open fun onEvent(event: VideoRecordEvent) {
        (registrar as? AnalysisUseCaseHolder)?.analyzer?.send("VideoRecordEventListener", "onEvent", listOf(this, event),
            androidx.camera.core.imagecapture.u_2(handlers.CameraXHandler { _: Any? -> }, 0)::reply)
    }
}

/** An Observer Dart made: each LiveData value goes to Dart's onChanged. */
class StrategyInstance(private val api: StrategyHostApi) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        (api.registrar as? AnalysisUseCaseHolder)?.analyzer?.send("Observer", "onChanged", listOf(this, value))
    }
}

/** The CameraControl API under this package's names (t_2 imports them from here). */
typealias CameraControlApi = cameraplugin.CameraControlApi

typealias CameraControlProxyApi = cameraplugin.CameraControlProxyApi
