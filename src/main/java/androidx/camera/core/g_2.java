/*
 * Runnable that captures six values at construction and, when run, passes them on to CameraX.e.
 */
package androidx.camera.core;

import android.content.Context;

import java.util.concurrent.Executor;

import app.tasks.CompleterSource;

public final class g_2 implements Runnable {
    public final CameraX cameraX;
    public final Executor executor;
    public final long timeoutMillis;
    public final int maxAttempts;
    public final Context context;
    public final CompleterSource.Completer completer;

    public g_2(int maxAttempts, long timeoutMillis, Context context, CameraX cameraX, CompleterSource.Completer completer, Executor executor) {
        this.cameraX = cameraX;
        this.executor = executor;
        this.timeoutMillis = timeoutMillis;
        this.maxAttempts = maxAttempts;
        this.context = context;
        this.completer = completer;
    }

    /**
     * Arguments reach CameraX.e in the constructor's parameter order, not the field declaration
     * order, so maxAttempts comes first and executor last; the call happens on whichever thread
     * runs this task.
     */
    @Override
    public final void run() {
        Context context = this.context;
        CompleterSource.Completer completer = this.completer;
        CameraX.e(this.maxAttempts, this.timeoutMillis, context, this.cameraX, completer, this.executor);
    }
}
