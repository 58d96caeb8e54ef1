// Stand-in for CameraX's TakePictureRequest: a picture asked for, and the frame that answers it.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public class TakePictureRequest {
    public ImageProxy image;
    public ImageCaptureException error;

    /** Delivers the captured frame to the request. */
    public static void c(TakePictureRequest request, ImageProxy image) {
        request.image = image;
    }

    public android.graphics.Bitmap bitmap;

    /** Delivers the captured picture, already decoded, to the request. */
    public static void d(TakePictureRequest request, android.graphics.Bitmap bitmap) {
        request.bitmap = bitmap;
    }

    /** The capture failed. */
    public static void a(TakePictureRequest request, ImageCaptureException error) {
        request.error = error;
    }
}
