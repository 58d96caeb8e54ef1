/*
 * Defers a call on b until invoke: index 0 goes to ZoomControl.a, index 1 to ThreadConfigModule.b,
 * and every other index to DefaultEncoderProfilesProvider.a. Nothing is cached, so repeated
 * invokes repeat the call, and b must match the index or the cast throws.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider;

import kotlin.jvm.functions.Function0;

// Supplier whose result is chosen by the index in a.
public final class z0_2 implements Function0 {
    public final int a;
    public final Object b;

    public z0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return ZoomControl.a((ZoomControl) this.b);
            case 1:
                return ThreadConfigModule.b((ThreadConfigModule) this.b);
            default:
                return DefaultEncoderProfilesProvider.a((DefaultEncoderProfilesProvider) this.b);
        }
    }
}
