// Stand-in for camera-camera2's FlashControl: the plain camera has no flash unit to fire.
package androidx.camera.camera2.impl;

import kotlin.Unit;

public class FlashControl {
    /** Maps a failed flash change: the failure is dropped, as the flash is best effort. */
    /** The screen flash was applied: whoever waits for it goes on. */
    public static void b(kotlinx.coroutines.CompletableDeferred<Unit> applied) {
        applied.complete(Unit.INSTANCE);
    }

    public static Object c(Throwable error) {
        return Unit.INSTANCE;
    }
}
