// Stand-in for CameraX's DefaultSurfaceProcessor (no GL pipeline: frames pass through as they are).
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import java.util.HashMap;
import java.util.Map;

public class DefaultSurfaceProcessor {
    static int released;

    public boolean released_;

    public DefaultSurfaceProcessor() {
    }

    /** A processor for the dynamic range. */
    public DefaultSurfaceProcessor(androidx.camera.core.DynamicRange dynamicRange) {
        this.dynamicRange = dynamicRange;
    }

    /** Runs the task, or the fallback once the processor is released. */
    public static void m(DefaultSurfaceProcessor processor, Runnable task, Runnable fallback) {
        if (processor.released_) {
            fallback.run();
        } else {
            task.run();
        }
    }

    /** The release body of one processor. */
    public static void c(DefaultSurfaceProcessor processor) {
        processor.released_ = true;
        processor.transformations.clear();
    }

    public androidx.camera.core.DynamicRange dynamicRange;

    /** Sets the processor up for the dynamic range and completes once it is ready. */
    public static void d(DefaultSurfaceProcessor processor, androidx.camera.core.DynamicRange dynamicRange, Map shaderOverrides, app.tasks.CompleterSource.Completer completer) {
        processor.dynamicRange = dynamicRange;
        completer.set(null);
    }

    /** Completes a release request once the GL thread has let go. */
    public static void k(app.tasks.CompleterSource.Completer completer) {
        completer.set(null);
    }

    /** Releases the shared GL thread; here it only counts the releases. */
    public static void j() {
        released++;
    }

    final Map<SurfaceRequest, SurfaceRequest.TransformationInfo> transformations = new HashMap<>();

    /** Keeps the latest transformation of a request's output. */
    public static void f(DefaultSurfaceProcessor processor, SurfaceRequest request, SurfaceRequest.TransformationInfo info) {
        processor.transformations.put(request, info);
    }

    final java.util.List<SurfaceRequest> inputs = new java.util.ArrayList<>();

    /** Takes a request for its input surface; a released processor provides none. */
    public static void l(DefaultSurfaceProcessor processor, SurfaceRequest request) {
        if (processor.released_) {
            request.willNotProvideSurface();
        } else {
            processor.inputs.add(request);
        }
    }

    public final java.util.List<androidx.camera.core.SurfaceOutput> outputs = new java.util.ArrayList<>();

    /** The output-closed body: the output is dropped and closed. */
    public static void g(DefaultSurfaceProcessor processor, androidx.camera.core.SurfaceOutput output) {
        processor.outputs.remove(output);
        output.close();
    }
}
