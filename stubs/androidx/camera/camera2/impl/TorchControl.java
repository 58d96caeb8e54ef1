// Stand-in for camera-camera2's TorchControl: the torch state the plain camera keeps.
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Result3A;
import kotlin.Unit;

public class TorchControl {
    public boolean torchOn;

    /** Maps the 3A result of a torch change: it must have gone through. */
    public static Object b(Result3A result) {
        if (result.status != Result3A.Status.OK) {
            throw new IllegalStateException("Torch change failed: " + result.status);
        }
        return Unit.INSTANCE;
    }
}
