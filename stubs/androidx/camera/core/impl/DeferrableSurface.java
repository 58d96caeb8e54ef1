// Stand-in for CameraX's DeferrableSurface: a surface that may arrive later, closed once.
package androidx.camera.core.impl;

public class DeferrableSurface implements AutoCloseable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
