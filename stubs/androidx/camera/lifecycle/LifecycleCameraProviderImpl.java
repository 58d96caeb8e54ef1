// Stand-in for CameraX's LifecycleCameraProviderImpl: the provider of the one plain camera.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraX;

public class LifecycleCameraProviderImpl {
    public CameraX cameraX;
    public Context context;

    /** Runs once CameraX is initialized: keeps it and the application context, and hands back the provider. */
    public static Object d(LifecycleCameraProviderImpl provider, CameraX cameraX, Context context, Void unused) {
        provider.cameraX = cameraX;
        provider.context = context;
        return provider;
    }

    /** The init step as a transform: runs the block on the input. */
    public static Object e(d_2 block, Object input) {
        return block.invoke(input);
    }
    /** The initialization transform body: once initialized, the provider's value is the CameraX instance. */
    public static Object c(androidx.camera.core.CameraX cameraX, Void unused) {
        return cameraX;
    }

    /** The shutdown step: the provider lets its CameraX and context go. */
    public static void b(LifecycleCameraProviderImpl provider) {
        provider.cameraX = null;
        provider.context = null;
    }
}
