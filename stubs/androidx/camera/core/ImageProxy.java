// Stand-in for CameraX's ImageProxy: one generated frame of fixed size, its planes filled with a gradient.
package androidx.camera.core;

import android.graphics.ImageFormat;
import java.nio.ByteBuffer;

/**
 * Planes hold a generated ramp, not camera data: with a row stride of 8, bytes run (i % 8) × 255 /
 * 8, so 0, 31, 63, and so on.
 */
public class ImageProxy implements AutoCloseable {
    public final int width;
    public final int height;
    public final int format;
    public boolean closed;
    public long timestamp;
    private PlaneProxy[] planes;

    public ImageProxy(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }

    /** YUV_420_888: a full-size luma plane and two half-size chroma planes; otherwise one RGBA plane. */
    public synchronized PlaneProxy[] getPlanes() {
        if (closed) {
            throw new IllegalStateException("Image is already closed");
        }
        if (planes == null) {
            planes = format == ImageFormat.YUV_420_888
                    ? new PlaneProxy[] {plane(width, height, 1), plane(width / 2, height / 2, 1), plane(width / 2, height / 2, 1)}
                    : new PlaneProxy[] {plane(width, height, 4)};
        }
        return planes;
    }

    private static PlaneProxy plane(int width, int height, int pixelStride) {
        final int rowStride = width * pixelStride;
        final byte[] bytes = new byte[rowStride * height];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((i % rowStride) * 255 / rowStride);
        }
        return new PlaneProxy() {
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public int getRowStride() { return rowStride; }
        };
    }

    public interface PlaneProxy {
        ByteBuffer getBuffer();

        int getPixelStride();

        int getRowStride();
    }

    @Override
    public void close() {
        closed = true;
    }
}
