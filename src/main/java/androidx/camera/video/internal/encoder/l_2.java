/*
 * A Runnable holding a selector and a target: selector 0 hands the target to the static
 * EncoderImpl.a, and every other selector calls b() on it as an h0_2.
 */
package androidx.camera.video.internal.encoder;

import com.onetrust.otpublishers.headless.UI.TVUI.fragments.h0_2;

public final class l_2 implements Runnable {
    public final int a;
    public final Object b;

    public l_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                EncoderImpl.a((EncoderImpl) obj);
                return;
            default:
                ((h0_2) obj).b();
                return;
        }
    }
}
