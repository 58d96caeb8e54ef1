package cameraplugin

import camerax.ProxyApiRegistrar

/** The camerax plugin's names under this package, as the merged handlers import them. */
typealias CameraApiException = camerax.CameraApiException

typealias ProxyRegistrar = camerax.ProxyApiRegistrar

typealias QualitySetting = camerax.VideoQuality

typealias QualityMapper = camerax.VideoQualities

typealias SystemServicesManager = camerax.SystemServicesManager

typealias SystemServicesApi = camerax.SystemServicesApi

typealias SystemServicesApiImpl = camerax.SystemServicesApiImpl

/** camerax's permission manager's result listener, as camerax/handlers/PigeonMessageHandler builds it. */
object CameraPermissionsManager {
    typealias PermissionsResultListener = camerax.CameraPermissionsManager.PermissionsResultListener
}

typealias PreviewApi = camerax.PreviewApi

typealias PreviewApiImpl = camerax.PreviewApiImpl

/** The camerax pigeon API for CameraControl. */
open class CameraControlApi(@JvmField val registrar: ProxyApiRegistrar)

open class CameraControlProxyApi(registrar: ProxyApiRegistrar) : CameraControlApi(registrar)

open class CameraControlApiImpl(registrar: ProxyApiRegistrar) : CameraControlProxyApi(registrar)

/** The camerax pigeon API for FallbackStrategy. */
open class FallbackStrategyApi(@JvmField val registrar: ProxyApiRegistrar) {
    val pigeonRegistrar: ProxyApiRegistrar get() = registrar
}

/** The camerax pigeon API for VideoRecordEventListener: the listener Dart makes. */
open class ConstructorApi(@JvmField val registrar: ProxyApiRegistrar)

open class ConstructorProxyApi(registrar: ProxyApiRegistrar) : ConstructorApi(registrar) {
    class ConstructedInstance(api: ConstructorProxyApi) : camerax.VideoRecordEventListener(api.registrar)
}

/** camerax's names as camerax/handlers/PigeonMessageHandler imports them. */
typealias CameraPermissionsError = camerax.CameraPermissionsError

typealias DropInViewModel = camerax.VideoQuality

typealias QualityConverter = camerax.VideoQualities

typealias PreviewCallbackHolder = camerax.CallbackHolder

typealias ReplyCallback = camerax.ReplyCallback

/** A CameraControl future's outcome for the host method's answer: [null] when done, else its error. */
class ZoomResultCallback(private val result: (Result<Any?>) -> Unit) : com.google.common.util.concurrent.FutureCallback<Any?> {
    override fun onSuccess(value: Any?) = result(Result.success(null))

    override fun onFailure(error: Throwable) = result(Result.failure(error))
}

/** A CameraControl exposure index change's outcome for the host method's answer: the index set, else its error. */
class ExposureResultCallback(private val result: (Result<Any?>) -> Unit) : com.google.common.util.concurrent.FutureCallback<Int?> {
    override fun onSuccess(value: Int?) = result(Result.success(value?.toLong()))

    override fun onFailure(error: Throwable) = result(Result.failure(error))
}
