/*
 * Runnable that picks one of three static calls by kind, casting the stored target and argument to
 * that call's types.
 */
package androidx.camera.core;

import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.CameraInternal;

import com.facebook.appevents.AppEvent;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;

public final class z_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public z_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 runs the Preview call, kind 1 the TakePictureRequest call, and every other kind
        // the OnDeviceProcessingManager call with a String and an AppEvent; mismatched types throw
        // ClassCastException when run.
        switch (this.kind) {
            case 0:
                Preview.b((Preview) this.target, (CameraInternal) this.argument);
                return;
            case 1:
                TakePictureRequest.c((TakePictureRequest) this.target, (ImageProxy) this.argument);
                return;
            default:
                OnDeviceProcessingManager.b((String) this.target, (AppEvent) this.argument);
                return;
        }
    }
}
