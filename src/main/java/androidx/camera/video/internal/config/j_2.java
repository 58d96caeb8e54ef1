/*
 * Acts as a one-argument function whose behaviour depends on the int given at construction: 0
 * passes the argument to DynamicRangeFormatComboRegistry.b, 1 returns Unit, any other value
 * returns null.
 */
package androidx.camera.video.internal.config;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;


public final class j_2 implements Function1 {
    public final int switching_field;

    public j_2(int i) {
        this.switching_field = i;
    }

    @Override // functions.Block
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return DynamicRangeFormatComboRegistry.b((FormatComboRegistry.Builder.ContainerScope) obj);
            case 1:
                return Unit.INSTANCE;
            default:
                return null;
        }
    }
}
