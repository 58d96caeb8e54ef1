// Stand-in for camera-camera2's CapturePipelineImpl: the lazy flags and 3A check of a capture.
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.FrameInfo;

public class CapturePipelineImpl {
    public CameraProperties cameraProperties;

    /** Whether the torch must stand in for the flash: never for the plain camera. */
    public static Object a(CapturePipelineImpl pipeline) {
        return Boolean.FALSE;
    }

    /** Whether a flash unit is there. */
    public static Object b(CameraProperties properties) {
        return properties != null && properties.flashAvailable;
    }

    /** Whether 3A has converged on this frame. */
    public static Object c(FrameInfo frameInfo) {
        return frameInfo != null && frameInfo.converged;
    }
}
