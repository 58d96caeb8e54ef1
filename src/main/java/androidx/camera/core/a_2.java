/*
 * Runnable whose kind picks one of two static calls, casting the stored target and argument to the
 * types that call needs.
 */
package androidx.camera.core;

import android.view.Surface;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.core.util.Consumer;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public a_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only kind 0 goes to the image reader call; every other kind takes the default branch,
        // where target and argument must be a Consumer and a Surface or the casts throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AndroidImageReaderProxy.b((AndroidImageReaderProxy) this.target, (ImageReaderProxy.OnImageAvailableListener) this.argument);
                return;
            default:
                SurfaceRequest.e((Consumer) this.target, (Surface) this.argument);
                return;
        }
    }
}
