// Stand-in for CameraX's TakePictureRequest: a picture asked for, and the frame that answers it.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;

public class TakePictureRequest {
    public ImageProxy image;

    /** Delivers the captured frame to the request. */
    public static void c(TakePictureRequest request, ImageProxy image) {
        request.image = image;
    }
}
