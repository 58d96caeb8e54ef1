/*
 * Runs one deferred call on the object in b, chosen by kind: 0 for a SurfaceEdge, 1 for an
 * EncoderImpl, 2 for a Bundle given to UserDataStore, and any other kind calls d() on it.
 */
package androidx.camera.core.processing;

import android.os.Bundle;

import androidx.camera.video.internal.encoder.EncoderImpl;

import com.facebook.appevents.UserDataStore;

public final class s_2
implements Runnable {
    public final int a;
    public final Object b;

    public s_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default: {
                ((com.onetrust.otpublishers.headless.UI.TVUI.fragments.a_2)this.b).d();
                return;
            }
            case 2: {
                UserDataStore.a((Bundle)this.b);
                return;
            }
            case 1: {
                EncoderImpl.b((EncoderImpl)this.b);
                return;
            }
            // Case 0 leaves the switch and reaches SurfaceEdge.b below.
            case 0: 
        }
        SurfaceEdge.b((SurfaceEdge)this.b);
    }
}
