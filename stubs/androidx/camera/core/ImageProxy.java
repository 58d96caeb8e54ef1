// Stand-in for CameraX's ImageProxy: one generated frame of fixed size.
package androidx.camera.core;

public class ImageProxy implements AutoCloseable {
    public final int width;
    public final int height;
    public final int format;
    public boolean closed;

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

    @Override
    public void close() {
        closed = true;
    }
}
