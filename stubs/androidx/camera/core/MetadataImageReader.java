// Stand-in for CameraX's MetadataImageReader: an image reader that pairs images with capture metadata.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public class MetadataImageReader implements ImageReaderProxy {
    public int imagesAvailable;

    /** The image-available body: one more image from the reader waits to be matched. */
    public static void b(MetadataImageReader reader, ImageReaderProxy imageReader) {
        reader.imagesAvailable++;
    }
}
