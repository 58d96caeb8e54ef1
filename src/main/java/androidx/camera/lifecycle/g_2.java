/*
 * Bundles three single-argument functions behind an int selector: 0 calls a camera provider
 * companion method, 1 calls a dynamic-range format registry with a builder scope, and any other
 * value ignores its Result argument and returns Unit.
 */
package androidx.camera.lifecycle;

import androidx.camera.video.internal.config.DynamicRangeFormatComboRegistry;
import androidx.camera.video.internal.config.FormatComboRegistry;

import kotlin.jvm.functions.Function1;

import kotlin.Result;
import kotlin.Unit;

public final class g_2 implements Function1 {
    public final int a;

    public g_2(int type) {
        this.a = type;
    }

    @Override // functions.Block
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ((ProcessCameraProvider.Companion) null).b((Void) obj);
            case 1:
                return DynamicRangeFormatComboRegistry.a((FormatComboRegistry.Builder.ContainerScope) obj);
            default:
                Result result = (Result) obj;
                return Unit.INSTANCE;
        }
    }
}
