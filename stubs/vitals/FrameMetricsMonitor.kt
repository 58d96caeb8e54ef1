// Stand-in for Datadog's JankStats activity listener: its logger and the frame-metrics listener it registers on windows.
package vitals

import android.view.FrameMetrics
import android.view.Window
import logger.InternalLogger

class FrameMetricsMonitor(@JvmField val logger: InternalLogger) {
    @JvmField
    var metricsListener: MetricsListener? = MetricsListener()

    /** Counts the frames a window reports. */
    class MetricsListener : Window.OnFrameMetricsAvailableListener {
        @Volatile
        var frames = 0

        override fun onFrameMetricsAvailable(window: Window, frameMetrics: FrameMetrics, dropCountSinceLastInvocation: Int) {
            frames++
        }
    }
}
