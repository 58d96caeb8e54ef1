// Stand-in for CameraX's ImageCapture: takes the plain camera's fixed-size generated frame as a JPEG.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * takePicture writes a gray 640×480 JPEG instead of a camera shot, and neither flash mode nor the
 * resolution selector has any effect on it, unlike CameraX.
 */
public class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public int flashMode = FLASH_MODE_OFF;

    public ImageCapture() {
        super("ImageCapture");
    }

    /** Writes the camera's frame to the options' file; unbound, the callback hears that there is no camera. */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (boundCamera == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_INVALID_CAMERA, "Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        f(this, options, executor, callback);
    }

    public void setFlashMode(int flashMode) {
        if (flashMode < FLASH_MODE_AUTO || flashMode > FLASH_MODE_OFF) {
            throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
        }
        this.flashMode = flashMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public static final class Builder {
        private final ImageCapture capture = new ImageCapture();

        public Builder setTargetRotation(int rotation) {
            capture.targetRotation = rotation;
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            capture.setFlashMode(flashMode);
            return this;
        }

        public Builder setResolutionSelector(androidx.camera.core.resolutionselector.ResolutionSelector selector) {
            return this;
        }

        /**
         * Each call returns the same instance in this stub, unlike CameraX, which builds a new use
         * case.
         */
        public ImageCapture build() {
            return capture;
        }
    }

    public static final int FRAME_WIDTH = 640;
    public static final int FRAME_HEIGHT = 480;

    /** The takePicture body: writes a frame to the options' file and tells the callback on the executor. */
    public static void f(ImageCapture capture, OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(options.file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_FILE_IO, "Failed to write " + options.file, e)));
        }
    }

    /** The in-memory takePicture body: hands the callback a JPEG frame on the executor. */
    public static void d(ImageCapture capture, Executor executor, OnImageCapturedCallback callback) {
        // The image's one plane holds a 640×480×4 gradient from ImageProxy, not JPEG bytes as in
        // CameraX.
        executor.execute(() -> callback.onCaptureSuccess(new ImageProxy(FRAME_WIDTH, FRAME_HEIGHT, android.graphics.ImageFormat.JPEG)));
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class OutputFileOptions {
        public final File file;

        public OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        public final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }
    }

    /** Told when the app has applied the screen flash. */
    public interface ScreenFlashListener {
        void onCompleted();
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults results);

        void onError(ImageCaptureException exception);
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }
}
