// Stand-in for CameraX's SurfaceProcessorWithExecutor: a surface processor whose calls run on its executor.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import java.util.concurrent.Executor;

public class SurfaceProcessorWithExecutor implements SurfaceProcessor {
    private final SurfaceProcessor processor;
    private final Executor executor;

    public SurfaceProcessorWithExecutor(SurfaceProcessor processor, Executor executor) {
        this.processor = processor;
        this.executor = executor;
    }

    @Override
    public void onInputSurface(SurfaceRequest request) {
        executor.execute(new androidx.camera.camera2.impl.u_2(1, this, request));
    }

    /** The input-surface body, on the executor. */
    public static void b(SurfaceProcessorWithExecutor processor, SurfaceRequest request) {
        processor.processor.onInputSurface(request);
    }
}
