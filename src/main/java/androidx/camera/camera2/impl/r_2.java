/*
 * Defers one of three calls until invoke. Index 0 passes b as CameraProperties to
 * CapturePipelineImpl.b, index 1 passes it to ZoomControl.b, and any other index passes it as an
 * Executor to ThreadConfigModule.g. The cast throws ClassCastException when b's type does not fit
 * the index.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.config.ThreadConfigModule;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

// Supplier whose result is chosen by the index in a.
public final class r_2 implements Function0 {
    public final int a;
    public final Object b;

    public r_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CapturePipelineImpl.b((CameraProperties) this.b);
            case 1:
                return ZoomControl.b((ZoomControl) this.b);
            default:
                return ThreadConfigModule.g((Executor) this.b);
        }
    }
}
