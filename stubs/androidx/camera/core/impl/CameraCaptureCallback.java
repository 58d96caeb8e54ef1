// Stand-in for CameraX's CameraCaptureCallback: hears a capture's completion.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
    public void onCaptureCompleted(int captureConfigId) {
    }
}
