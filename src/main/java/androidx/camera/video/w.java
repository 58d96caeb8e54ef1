/*
 * Serves as a Consumer whose target and branch are fixed at construction, with the accepted value
 * cast per branch. Branch 0 passes a QualitySelector and a VideoSpec.Builder to
 * Recorder.Builder.a, 1 passes a FragmentActivity and an Intent to FragmentActivityAccess.j, and
 * any other value hands a String and a runtime module to a static b method.
 */
package androidx.camera.video;

import android.content.Intent;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentActivityAccess;

import com.solraren.android.Solraren;
import com.solraren.android.internal.features.initialize.CsRuntimeModule;

public final class w implements Consumer {
    public final Object target;
    public final int switching_field;

    public w(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                Recorder.Builder.a((QualitySelector) this.target, (VideoSpec.Builder) obj);
                return;
            case 1:
                FragmentActivityAccess.j((FragmentActivity) this.target, (Intent) obj);
                return;
            default:
                // In this branch the target is a String instead of a receiver object and is paired
                // with the accepted module.
                String str = (String) this.target;
                CsRuntimeModule csRuntimeModule = (CsRuntimeModule) obj;
                Solraren.b(str, csRuntimeModule);
                return;
        }
    }
}
