/*
 * Turns the stored int into a two-argument function; both Integer arguments are unboxed and passed
 * with it to AudioConfigUtil.b.
 */
package androidx.camera.video.internal.config;

import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {
    public final int configId;

    public a_2(int i) {
        this.configId = i;
    }

    @Override // functions.BiBlock
    public final Object invoke(Object obj, Object obj2) {
        return AudioConfigUtil.b(this.configId, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
    }
}
