/*
 * Runs DefaultSurfaceProcessor.j with no arguments; the class holds no state.
 */
package androidx.camera.core.processing;

public final class l_2
implements Runnable {
    @Override
    public final void run() {
        DefaultSurfaceProcessor.j();
    }
}
