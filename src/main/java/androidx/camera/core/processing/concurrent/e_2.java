/*
 * Runs one of three static no-argument callbacks chosen by the int given at construction: 0 and 1
 * pick the first two, and any other value picks the last.
 */
package androidx.camera.core.processing.concurrent;

import androidx.camera.video.Recorder;

import com.facebook.appevents.AppEventQueue;

public final class e_2 implements Runnable {
    public final int a;

    public e_2(int i) {
        this.a = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DualSurfaceProcessor.b();
                return;
            case 1:
                Recorder.b();
                return;
            default:
                AppEventQueue.f();
                return;
        }
    }
}
