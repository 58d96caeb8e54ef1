package camerax

import android.content.Context
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import io.flutter.plugin.common.PluginRegistry
import io.flutter.view.TextureRegistry

/** The camerax pigeon API for Preview: the surface producers it made, by preview, are the registrar's. */
open class PreviewApi(@JvmField val registrar: ProxyApiRegistrar)

open class PreviewProxyApi(registrar: ProxyApiRegistrar) : PreviewApi(registrar) {
    val surfaceProducers: MutableMap<Preview, TextureRegistry.SurfaceProducer> get() = registrar.surfaceProducers
}

open class PreviewApiImpl(registrar: ProxyApiRegistrar) : PreviewProxyApi(registrar)

/**
 * A preview's surface provider backed by a Flutter surface producer: the producer takes the
 * request's size and its surface is provided; a surface that can't be used is reported to Dart.
 */
class PreviewSurfaceProvider(
    private val proxy: PreviewProxyApi,
    private val producer: TextureRegistry.SurfaceProducer,
    private val systemServicesManager: SystemServicesManager,
) : Preview.SurfaceProvider {
    override fun onSurfaceRequested(request: SurfaceRequest) {
        producer.setSize(request.resolution.width, request.resolution.height)
        request.provideSurface(producer.surface, { it.run() }) { result ->
            if (result.resultCode != SurfaceRequest.Result.RESULT_SURFACE_USED_SUCCESSFULLY &&
                result.resultCode != SurfaceRequest.Result.RESULT_REQUEST_CANCELLED &&
                result.resultCode != SurfaceRequest.Result.RESULT_SURFACE_ALREADY_PROVIDED) {
                systemServicesManager.onCameraError("Providing a surface for the camera preview failed with result code ${result.resultCode}.")
            }
        }
    }
}

/** The camerax pigeon API for SystemServicesManager. */
open class SystemServicesApi(@JvmField val registrar: ProxyApiRegistrar)

open class SystemServicesApiImpl(registrar: ProxyApiRegistrar) : SystemServicesApi(registrar)

/** Whether a camera permission request is waiting for its result. */
class CameraPermissionsManager : encoder.EncodeSession() {
    var ongoing: Boolean
        get() = busy
        set(value) {
            busy = value
        }

    /**
     * Hears the camera permission request's result (request code 9796, once) and hands the handler
     * its outcome: null when granted, else which permission was denied.
     */
    class PermissionsResultListener(private val handler: androidx.camera.core.m0_2) : PluginRegistry.RequestPermissionsResultListener {
        private var answered = false

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
            if (requestCode != CameraXHostApis.PERMISSIONS_REQUEST || answered) return false
            answered = true
            handler.onEncodedResult(when {
                grantResults.isEmpty() || grantResults[0] != android.content.pm.PackageManager.PERMISSION_GRANTED ->
                    CameraPermissionsError("CameraAccessDenied", "Camera access permission was denied.")
                permissions.size > 1 && (grantResults.size < 2 || grantResults[1] != android.content.pm.PackageManager.PERMISSION_GRANTED) ->
                    CameraPermissionsError("AudioAccessDenied", "Audio access permission was denied.")
                else -> null
            })
            return true
        }
    }
}

/** The camera's system services for Dart: the context, the permission requests and camera errors. */
class SystemServicesManager(@JvmField val api: SystemServicesApi) {
    @JvmField val permissionsManager = CameraPermissionsManager()

    fun getContext(): Context = api.registrar.context!!

    /** Where permission results are heard (the activity's), null before an activity is attached. */
    fun getPermissionsRegistry(): PermissionsRegistry = api.registrar.permissionsRegistry!!

    fun onCameraError(description: String) {
        // Dart's answer is checked by the tree's core/impl/PigeonDispatcher (its last reply kind); nothing waits on it
        (api.registrar as? AnalysisUseCaseHolder)?.analyzer?.send("SystemServicesManager", "onCameraError", listOf(this, description),
            androidx.camera.core.impl.PigeonDispatcher(CallbackHolder { _: ResultWrapper<Unit> -> }, 0)::reply)
    }

    /** The activity's permission results, as listeners are added to them. */
    fun interface PermissionsRegistry {
        fun addListener(listener: PluginRegistry.RequestPermissionsResultListener)
    }
}
