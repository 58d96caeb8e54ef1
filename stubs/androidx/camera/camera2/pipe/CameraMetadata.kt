// Stand-in for camera-camera2-pipe's CameraMetadata: the plain camera's characteristics, by key.
package androidx.camera.camera2.pipe

import android.hardware.camera2.CameraCharacteristics

interface CameraMetadata {
    operator fun <T> get(key: CameraCharacteristics.Key<T>): T?

    companion object {
        val CameraMetadata.availableCapabilities: IntArray
            get() = this[CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES] ?: IntArray(0)
    }
}
