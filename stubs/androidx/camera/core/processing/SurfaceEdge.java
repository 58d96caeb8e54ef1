// Stand-in for CameraX's SurfaceEdge: a surface between two processing steps, closed once.
package androidx.camera.core.processing;

public class SurfaceEdge {
    public boolean closed;

    /** The close body. */
    public static void b(SurfaceEdge edge) {
        edge.closed = true;
    }
}
