// Stand-in for CameraX's AndroidImageReaderProxy: hands frames to the listener set on it.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public class AndroidImageReaderProxy implements ImageReaderProxy {
    /** Tells the listener that a frame is there. */
    public static void b(AndroidImageReaderProxy reader, ImageReaderProxy.OnImageAvailableListener listener) {
        listener.onImageAvailable(reader);
    }
}
