/*
 * Runs one deferred action on the object in b, chosen by the kind code. Kind 0 declines a surface
 * request and kind 6 creates a migrations table; the other kinds pass b to a static method or call
 * a method on it.
 */
package androidx.camera.core.processing;

import android.view.View;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.internal.audio.BufferedAudioStream;

import com.facebook.internal.FetchedAppSettingsManager;
import com.onetrust.otpublishers.headless.UI.TVUI.fragments.i0_2;
import com.onetrust.otpublishers.headless.UI.TVUI.fragments.y_2;
import com.onetrust.otpublishers.headless.UI.fragment.o_2;

import el.q1_2;

public final class c_2
implements Runnable {
    public final int a;
    public final Object b;

    public c_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default: {
                ((np.c_2.g_2)this.b).b();
                return;
            }
            case 7: {
                g.h_2.c((g.h_2)this.b);
                return;
            }
            // The statement has no IF NOT EXISTS, so running it on a database that already holds
            // the table fails; the primary key lets each migration name appear once.
            case 6: {
                ((q1_2)this.b).a.execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))");
                return;
            }
            case 5: {
                o_2.d((o_2)this.b);
                return;
            }
            case 4: {
                y_2.c((View)this.b);
                return;
            }
            case 3: {
                ((i0_2)this.b).c();
                return;
            }
            case 2: {
                FetchedAppSettingsManager.b((FetchedAppSettingsManager.FetchedAppSettingsCallback)this.b);
                return;
            }
            case 1: {
                BufferedAudioStream.f((BufferedAudioStream)this.b);
                return;
            }
            // Case 0 has no body and leaves the switch; every other case returns, so only kind 0
            // reaches the line below.
            case 0: 
        }
        ((SurfaceRequest)this.b).willNotProvideSurface();
    }
}
