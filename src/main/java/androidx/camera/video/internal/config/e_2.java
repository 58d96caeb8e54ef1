/*
 * Returns DynamicRangeFormatComboRegistry.g's result each time this no-argument function is
 * invoked.
 */
package androidx.camera.video.internal.config;

import kotlin.jvm.functions.Function0;

public final class e_2 implements Function0 {
    @Override // functions.Action
    public final Object invoke() {
        return DynamicRangeFormatComboRegistry.g();
    }
}
