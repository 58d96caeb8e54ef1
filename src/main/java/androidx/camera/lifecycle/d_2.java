/*
 * Captures a camera provider, a CameraX instance and a context, and when invoked passes them with
 * the Void argument to a static provider helper, returning its result.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraX;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1 {
    public final LifecycleCameraProviderImpl a;
    public final CameraX b;
    public final Context c;

    public d_2(LifecycleCameraProviderImpl provider, CameraX cameraX, Context context) {
        this.a = provider;
        this.b = cameraX;
        this.c = context;
    }

    @Override // functions.Block
    public final Object invoke(Object obj) {
        return LifecycleCameraProviderImpl.d(this.a, this.b, this.c, (Void) obj);
    }
}
