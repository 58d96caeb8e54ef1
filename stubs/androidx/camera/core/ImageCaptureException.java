// Stand-in for CameraX's ImageCaptureException: why a capture failed.
package androidx.camera.core;

/**
 * The error code is a public field here, with no getImageCaptureError as in CameraX.
 */
public class ImageCaptureException extends Exception {
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;
    public final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}
