/*
 * Defers a call on the stored object until invoke: index 0 hands b to CapturePipelineImpl.a and
 * any other index hands it to HighSpeedResolver.b. No result is cached, so each invoke calls
 * again.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.internal.HighSpeedResolver;

import kotlin.jvm.functions.Function0;

// Supplier whose result is chosen by the index in a.
public final class s_2 implements Function0 {
    public final int a;
    public final Object b;

    public s_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CapturePipelineImpl.a((CapturePipelineImpl) this.b);
            default:
                return HighSpeedResolver.b((HighSpeedResolver) this.b);
        }
    }
}
