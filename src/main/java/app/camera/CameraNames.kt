package app.camera

import androidx.lifecycle.LiveData

/** The camerax plugin's names under this package, as app/bridge4's handlers import them. */
typealias CameraApiException = camerax.CameraApiException

typealias CameraRegistrar = camerax.ProxyApiRegistrar

typealias CameraStateKind = camerax.LiveDataType

typealias ProcessCameraHost = camerax.ProcessCameraHost

typealias ProcessCameraHostApi = camerax.ProcessCameraHostApi

/** A LiveData handed to Dart with its value type. */
object LiveDataProxy {
    class CameraStateReply(liveData: LiveData<*>?, type: camerax.LiveDataType) : camerax.LiveDataHost.LiveDataWrapper(liveData, type)
}
