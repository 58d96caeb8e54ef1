// Stand-in for CameraX's ProcessCameraProvider: the process-wide provider of the one plain camera.
package androidx.camera.lifecycle;

public class ProcessCameraProvider {
    static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();
    public final LifecycleCameraProviderImpl lifecycleCameraProvider = new LifecycleCameraProviderImpl();

    /** A static class: decompiled callers reach its members through a null Companion reference. */
    public static final class Companion {
        /** Maps the initialization result to the process-wide provider. */
        public static ProcessCameraProvider b(Void unused) {
            return sAppInstance;
        }
    }
}
