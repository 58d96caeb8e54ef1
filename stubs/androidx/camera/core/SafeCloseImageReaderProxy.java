// Stand-in for CameraX's SafeCloseImageReaderProxy: an image reader that hands its images on as its own.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public class SafeCloseImageReaderProxy implements ImageReaderProxy {
    /** An image is available: the listener hears it from this reader. */
    public static void a(SafeCloseImageReaderProxy proxy, ImageReaderProxy.OnImageAvailableListener listener, ImageReaderProxy reader) {
        listener.onImageAvailable(proxy);
    }

    public boolean closed;

    /** Closes the reader once its images are closed. */
    public void safeClose() {
        closed = true;
    }
}
