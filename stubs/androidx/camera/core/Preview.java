// Stand-in for CameraX's Preview use case: once bound with a surface provider, it asks the provider for a surface of the camera's size.
package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;
import java.util.concurrent.Executor;

/**
 * Each new provider or attach marks the old request's surface used and sends a fresh request at
 * RESOLUTION; the resolution selector is ignored, unlike CameraX.
 */
public class Preview extends UseCase {
    public CameraInternal camera;
    private SurfaceProvider surfaceProvider;
    private Executor executor;
    public SurfaceRequest surfaceRequest;

    public Preview() {
        super("Preview");
    }

    /** Binds the preview's output to the camera once the camera is attached. */
    public static void b(Preview preview, CameraInternal camera) {
        preview.camera = camera;
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        // The provider runs on the calling thread in this stub; CameraX runs it on the main
        // thread.
        setSurfaceProvider(Runnable::run, provider);
    }

    public void setSurfaceProvider(Executor executor, SurfaceProvider provider) {
        this.executor = executor;
        this.surfaceProvider = provider;
        request();
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    @Override
    public void attach(PlainCamera camera) {
        super.attach(camera);
        request();
    }

    private void request() {
        if (surfaceRequest != null) {
            surfaceRequest.markSurfaceUsed();
        }
        if (boundCamera == null || surfaceProvider == null) {
            surfaceRequest = null;
            return;
        }
        final SurfaceRequest request = new SurfaceRequest(RESOLUTION);
        final SurfaceProvider provider = surfaceProvider;
        surfaceRequest = request;
        executor.execute(() -> provider.onSurfaceRequested(request));
    }

    public static final class Builder {
        private final Preview preview = new Preview();

        public Builder setResolutionSelector(androidx.camera.core.resolutionselector.ResolutionSelector selector) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            preview.targetRotation = rotation;
            return this;
        }

        public Preview build() {
            return preview;
        }
    }
}
