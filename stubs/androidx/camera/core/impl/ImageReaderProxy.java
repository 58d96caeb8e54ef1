// Stand-in for CameraX's ImageReaderProxy: a source of camera frames.
package androidx.camera.core.impl;

public interface ImageReaderProxy {
    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
