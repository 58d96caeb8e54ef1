// Stand-in for CameraX's ProcessCameraProvider: the process-wide provider of the plain cameras (back and front); it binds use cases to a camera for a lifecycle.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.PlainCamera;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessCameraProvider {
    static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();
    public final LifecycleCameraProviderImpl lifecycleCameraProvider = new LifecycleCameraProviderImpl();
    /**
     * Always these two cameras, whatever the device has, unlike CameraX, which lists the device's
     * own cameras.
     */
    public final List<PlainCamera> cameras = Arrays.asList(new PlainCamera(CameraSelector.LENS_FACING_BACK), new PlainCamera(CameraSelector.LENS_FACING_FRONT));
    /** Each bound use case, with the lifecycle it is bound for. */
    private final Map<UseCase, LifecycleOwner> bound = new HashMap<>();

    /** A static class: decompiled callers reach its members through a null Companion reference. */
    public static final class Companion {
        /** Maps the initialization result to the process-wide provider. */
        public static ProcessCameraProvider b(Void unused) {
            return sAppInstance;
        }

        /** The initialization transform: applies the block to the result. */
        public static Object a(g_2 block, Object input) {
            return block.invoke(input);
        }
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Completes at once with the one static provider, unlike CameraX, whose future completes
        // only after CameraX has initialized.
        sAppInstance.lifecycleCameraProvider.context = context.getApplicationContext();
        return Futures.immediateFuture(sAppInstance);
    }

    public List<CameraInfo> getAvailableCameraInfos() {
        List<CameraInfo> infos = new ArrayList<>();
        for (PlainCamera camera : cameras) infos.add(camera.getCameraInfo());
        return infos;
    }

    public boolean hasCamera(CameraSelector selector) {
        return !selector.filter(getAvailableCameraInfos()).isEmpty();
    }

    /**
     * Binds the use cases to the camera the selector picks, for the owner's lifecycle: the camera
     * is open while the lifecycle is started and a use case is bound to it.
     */
    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // No main-thread check here, unlike CameraX, which throws when this is called off the main
        // thread.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create LifecycleCamera with destroyed lifecycle.");
        }
        List<CameraInfo> found = selector.filter(getAvailableCameraInfos());
        if (found.isEmpty()) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        PlainCamera camera = PlainCamera.of(found.get(0));
        for (Map.Entry<UseCase, LifecycleOwner> entry : bound.entrySet()) {
            if (entry.getValue() == owner && entry.getKey().boundCamera != camera) {
                throw new IllegalArgumentException("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner.");
            }
        }
        // Any mix of use cases binds here, unlike CameraX, which throws when the camera cannot
        // support the combination.
        for (UseCase useCase : useCases) {
            if (useCase.boundCamera != null && (useCase.boundCamera != camera || bound.get(useCase) != owner)) {
                throw new IllegalStateException("Use case " + useCase.name + " already bound to a different lifecycle.");
            }
        }
        if (!bound.containsValue(owner)) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> update(source, event));
        }
        for (UseCase useCase : useCases) {
            bound.put(useCase, owner);
            useCase.attach(camera);
        }
        camera.setOpen(owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        return camera;
    }

    private synchronized void update(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            List<UseCase> ofOwner = new ArrayList<>();
            for (Map.Entry<UseCase, LifecycleOwner> entry : bound.entrySet()) {
                if (entry.getValue() == owner) ofOwner.add(entry.getKey());
            }
            unbind(ofOwner.toArray(new UseCase[0]));
        } else if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
            for (Map.Entry<UseCase, LifecycleOwner> entry : bound.entrySet()) {
                if (entry.getValue() == owner) entry.getKey().boundCamera.setOpen(event == Lifecycle.Event.ON_START);
            }
        }
    }

    public synchronized boolean isBound(UseCase useCase) {
        return bound.containsKey(useCase);
    }

    public synchronized void unbind(UseCase... useCases) {
        // Likewise no main-thread check, which CameraX requires.
        for (UseCase useCase : useCases) {
            if (bound.remove(useCase) == null) continue;
            PlainCamera camera = useCase.boundCamera;
            useCase.attach(null);
            boolean inUse = false;
            for (UseCase other : bound.keySet()) {
                inUse |= other.boundCamera == camera;
            }
            if (!inUse) camera.setOpen(false);
        }
    }

    public synchronized void unbindAll() {
        unbind(bound.keySet().toArray(new UseCase[0]));
    }
}
