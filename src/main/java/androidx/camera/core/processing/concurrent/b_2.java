/*
 * Packs up to four objects and an int selector into one Runnable, so one class can post two
 * unrelated jobs to an executor or handler. Selector 0 passes the four objects to a static
 * DualSurfaceProcessor helper. Any other value treats them as a root view, a frame-metrics
 * monitor, a window and a handler, and registers the monitor's listener for frame-metrics
 * callbacks delivered on that handler.
 */
package androidx.camera.core.processing.concurrent;

import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.camera.core.DynamicRange;

import app.tasks.CompleterSource;

import java.util.Map;

import logger.InternalLogger;

import vitals.FrameMetricsMonitor;
import vitals.ListenerRegistrationErrorMessage;
import vitals.NoHardwareAccelerationMessage;

public final class b_2 implements Runnable {
    /**
     * Selects the branch in run(); only 0 is special, and every other value takes the
     * frame-metrics path.
     */
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public b_2(Object first, Object second, Object third, Object fourth, int i) {
        this.a = i;
        this.b = first;
        this.c = second;
        this.d = third;
        this.e = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DualSurfaceProcessor.h((DualSurfaceProcessor) this.b, (DynamicRange) this.c, (Map) this.d, (CompleterSource.Completer) this.e);
                return;
            default:
                View rootView = (View) this.b;
                FrameMetricsMonitor apiSpecificAdapter = (FrameMetricsMonitor) this.c;
                Window window = (Window) this.d;
                Handler handler = (Handler) this.e;
                // Frame metrics are only reported for hardware-accelerated rendering, so a
                // software-rendered view only logs a warning and registers nothing.
                if (!rootView.isHardwareAccelerated()) {
                    apiSpecificAdapter.logger.log(InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER, NoHardwareAccelerationMessage.INSTANCE, null);
                    return;
                }
                FrameMetricsMonitor.MetricsListener listener = apiSpecificAdapter.metricsListener;
                // A monitor without a listener is skipped without logging.
                if (listener != null) {
                    try {
                        window.addOnFrameMetricsAvailableListener(listener, handler);
                        return;
                    } catch (IllegalStateException e) {
                        apiSpecificAdapter.logger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER, ListenerRegistrationErrorMessage.INSTANCE, e);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
