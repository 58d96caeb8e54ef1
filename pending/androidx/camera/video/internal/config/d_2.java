package androidx.camera.video.internal.config;

import functions.Action;

public final class d_2 implements Action {
    @Override // functions.Action
    public final Object invoke() {
        return DynamicRangeFormatComboRegistry.e();
    }
}
