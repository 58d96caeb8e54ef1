// Stand-in for CameraX's CameraX instance: initialization of the one plain camera.
package androidx.camera.core;

import android.content.Context;
import app.tasks.CompleterSource;
import java.util.concurrent.Executor;

public class CameraX {
    boolean initialized;
    Context context;

    /** Initializes on the executor, retrying up to maxAttempts, and completes when done. */
    public static void e(int maxAttempts, long timeoutMillis, Context context, CameraX cameraX, CompleterSource.Completer completer, Executor executor) {
        executor.execute(() -> {
            cameraX.context = context;
            cameraX.initialized = maxAttempts > 0;
            if (cameraX.initialized) {
                completer.set(null);
            } else {
                completer.setException(new IllegalStateException("CameraX initialization gave up"));
            }
        });
    }

    /** Initializes the camera for the context right away and completes. */
    public static Object d(CameraX cameraX, Context context, CompleterSource.Completer completer) {
        cameraX.context = context;
        cameraX.initialized = true;
        completer.set(null);
        return "CameraX initInternal";
    }

    /** The shutdown body: releases the camera and completes. */
    public static void a(CameraX cameraX, CompleterSource.Completer completer) {
        cameraX.initialized = false;
        completer.set(null);
    }

    /** The shutdown-future body: shuts down and completes. */
    public static Object c(CameraX cameraX, CompleterSource.Completer completer) {
        a(cameraX, completer);
        return "CameraX shutdownInternal";
    }
}
