// Stand-in for CameraX's DualSurfaceProcessor: keeps the settings of the two composed cameras.
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.CompositionSettings;
import androidx.camera.core.DynamicRange;

public class DualSurfaceProcessor {
    public final DynamicRange dynamicRange;
    public final CompositionSettings primary;
    public final CompositionSettings secondary;

    public DualSurfaceProcessor(DynamicRange dynamicRange, CompositionSettings primary, CompositionSettings secondary) {
        this.dynamicRange = dynamicRange;
        this.primary = primary;
        this.secondary = secondary;
    }

    static int released;

    /** Releases the shared GL thread; here it only counts the releases. */
    public static void b() {
        released++;
    }

    public boolean initialized;

    /** Sets the processor up for the dynamic range and completes once it is ready. */
    public static void h(DualSurfaceProcessor processor, DynamicRange dynamicRange, java.util.Map shaderOverrides, app.tasks.CompleterSource.Completer completer) {
        processor.initialized = dynamicRange != null;
        completer.set(null);
    }

    public boolean isReleased;

    /** Runs a task on the GL thread, or its failure task once the processor is released. */
    public static void a(DualSurfaceProcessor processor, Runnable task, Runnable onFailure) {
        if (processor.isReleased) onFailure.run(); else task.run();
    }

    /** The surface request the processor takes its input from, unless it was released. */
    public androidx.camera.core.SurfaceRequest input;

    public static void g(DualSurfaceProcessor processor, androidx.camera.core.SurfaceRequest request) {
        if (processor.isReleased) request.willNotProvideSurface(); else processor.input = request;
    }
}
