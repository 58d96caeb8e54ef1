// Stand-in for CameraX's SurfaceOutput: a processor's output surface, closed when no longer used.
package androidx.camera.core;

public class SurfaceOutput {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
