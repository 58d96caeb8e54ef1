// Stand-in for CameraX's DefaultSurfaceProcessor (no GL pipeline: frames pass through as they are).
package androidx.camera.core.processing;

public class DefaultSurfaceProcessor {
    static int released;

    /** Releases the shared GL thread; here it only counts the releases. */
    public static void j() {
        released++;
    }
}
