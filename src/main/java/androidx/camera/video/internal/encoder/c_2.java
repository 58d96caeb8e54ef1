/*
 * A Runnable that stores a selector int and one target object at construction and, on run(), casts
 * the target to the type the selector names and makes a single call on it. Selectors 0 to 4 have
 * their own cases. Any other value, negative ones included, reaches the default, which sends a
 * KeepAlive(0) raw event to a DatadogRumMonitor.
 */
package androidx.camera.video.internal.encoder;

import com.solraren.android.analytics.internal.features.dialog.d_2;
import com.solraren.android.internal.features.norlavo.processing.g_2;
import com.datadog.android.rum.internal.domain.scope.RumRawEvent;
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor;
import com.onetrust.otpublishers.headless.UI.TVUI.fragments.o1_2;

public final class c_2 implements Runnable {
    public final int a;
    public final Object b;

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                EncoderImpl.h((EncoderImpl) obj);
                return;
            case 1:
                ((o1_2) obj).e();
                return;
            case 2:
                ((messaging.MessageDispatcher.MessageHandler) obj).sendEmptyMessage(1);
                return;
            case 3:
                d_2.a((d_2) obj);
                return;
            case 4:
                g_2.a((g_2) obj);
                return;
            default:
                DatadogRumMonitor datadogRumMonitor = (DatadogRumMonitor) obj;
                datadogRumMonitor.z(new RumRawEvent.KeepAlive(0));
                return;
        }
    }
}
