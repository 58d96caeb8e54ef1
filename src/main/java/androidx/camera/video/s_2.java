/*
 * Routes a Consumer argument by the int fixed at construction: 0 passes the target as a Recorder
 * with a Uri to Recorder.j, and any other value passes the target and an Activity to c_2.a.
 */
package androidx.camera.video;

import android.app.Activity;
import android.net.Uri;

import androidx.core.util.Consumer;

import com.solraren.android.analytics.internal.listeners.c_2;

public final class s_2 implements Consumer {
    public final int switching_field;
    public final Object target;

    public s_2(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                Recorder.j((Recorder) this.target, (Uri) obj);
                return;
            default:
                c_2.a((c_2) this.target, (Activity) obj);
                return;
        }
    }
}
