// Stand-in for CameraX's LifecycleCameraProvider: its initialization transform.
package androidx.camera.lifecycle;

public class LifecycleCameraProvider {
    /** A static class: decompiled callers reach its members through a Companion reference. */
    public static final class Companion {
        /** Applies the step to the initialization result. */
        public static Object b(androidx.camera.camera2.impl.n0_2 step, Object input) {
            return step.invoke(input);
        }
    }
}
