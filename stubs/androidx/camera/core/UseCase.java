// Stand-in for CameraX's UseCase: one use of the camera (preview, capture, analysis, video), and the camera it is bound to.
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;

public class UseCase {
    public static final Size RESOLUTION = new Size(ImageCapture.FRAME_WIDTH, ImageCapture.FRAME_HEIGHT);

    public final String name;
    public PlainCamera boundCamera;
    public int targetRotation;

    public UseCase(String name) {
        this.name = name;
    }

    /** The display rotation changed: outputs are rotated to it. */
    public void onProviderRotationChanged(int rotation) {
        targetRotation = rotation;
    }

    /** The resolution it streams at once bound, with its crop and rotation; null while unbound. */
    public ResolutionInfo getResolutionInfo() {
        PlainCamera camera = boundCamera;
        if (camera == null) {
            return null;
        }
        return new ResolutionInfo(RESOLUTION, new Rect(0, 0, RESOLUTION.getWidth(), RESOLUTION.getHeight()), camera.getCameraInfo().getSensorRotationDegrees());
    }

    /** Bound to a camera (null: unbound); subclasses start or stop their output. */
    public void attach(PlainCamera camera) {
        boundCamera = camera;
    }

    /** The camera resets the use case's session: its output starts again on the bound camera. */
    public void notifyReset() {
        attach(boundCamera);
    }
}
