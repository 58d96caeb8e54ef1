// Stand-in for CameraX's ProcessingNode: hands a captured frame, or the capture's failure, to its request (the plain camera's frames need no processing).
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public class ProcessingNode {
    /** The frame for the request is ready. */
    public static void d(ProcessingRequest request, ImageProxy image) {
        request.image = image;
    }

    /** The request failed. */
    public static void i(ProcessingRequest request, ImageCaptureException error) {
        request.error = error;
    }
}
