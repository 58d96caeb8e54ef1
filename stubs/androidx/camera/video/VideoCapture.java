// Stand-in for CameraX's VideoCapture use case: the surface it records from.
package androidx.camera.video;

import androidx.camera.core.impl.DeferrableSurface;

public class VideoCapture {
    public DeferrableSurface surface;

    /** The surface-termination body: the recording surface is closed and dropped. */
    public static void d(VideoCapture capture, DeferrableSurface surface) {
        surface.close();
        if (capture.surface == surface) {
            capture.surface = null;
        }
    }
}
