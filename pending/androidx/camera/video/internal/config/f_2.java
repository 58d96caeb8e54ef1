package androidx.camera.video.internal.config;

import functions.Action;

public final class f_2 implements Action {
    @Override // functions.Action
    public final Object invoke() {
        return DynamicRangeFormatComboRegistry.j();
    }
}
