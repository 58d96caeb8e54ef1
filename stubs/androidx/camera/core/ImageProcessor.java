// Stand-in for CameraX's ImageProcessor (camera-core is not served): a post-processing step for a captured image.
package androidx.camera.core;

public interface ImageProcessor {
    Response process(Request request) throws Exception;

    interface Request {
        ImageProxy getInputImage();
    }

    interface Response {
        ImageProxy getOutputImage();
    }
}
