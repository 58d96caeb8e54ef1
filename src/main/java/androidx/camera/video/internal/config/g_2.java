/*
 * Built with 0, this function casts its argument to a ContainerScope and returns
 * DynamicRangeFormatComboRegistry.i's result; other values return Unit regardless of the argument.
 */
package androidx.camera.video.internal.config;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1 {
    public final int switching_field;

    public g_2(int i) {
        this.switching_field = i;
    }

    @Override // functions.Block
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return DynamicRangeFormatComboRegistry.i((FormatComboRegistry.Builder.ContainerScope) obj);
            default:
                return Unit.INSTANCE;
        }
    }
}
