// Stand-in for CameraX's ProcessingRequest: a still capture on its way through processing, and how it ended.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public class ProcessingRequest {
    public ImageProxy image;
    public ImageCaptureException error;
}
