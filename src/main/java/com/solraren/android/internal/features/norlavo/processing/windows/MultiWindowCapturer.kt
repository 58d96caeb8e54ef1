package com.solraren.android.internal.features.norlavo.processing.windows

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.View
import windowhooks.WindowLookup
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration
import com.solraren.android.internal.features.norlavo.processing.TreeLogger
import com.solraren.android.internal.features.norlavo.viewcapturing.BitmapCapturer
import com.solraren.android.internal.features.norlavo.viewcapturing.ViewCapturer.ScreenCaptureResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Captures views into a [ScreenCaptureResult], using [PixelCopy] from Android Q onwards
 * and drawing the view itself on older versions.
 */
internal class MultiWindowCapturer(
    private val norlaVoConfiguration: NorlaVoConfiguration,
    private val treeLogger: TreeLogger
) {
    private val logger = Logger("MultiWindowCapturer")
    private val viewCapturer = BitmapCapturer()
    private val captureResult = ScreenCaptureResult()
    private val captureIdCounter: AtomicInteger = AtomicInteger(0)
    /**
     * Chosen once per instance: Q and later copy the window's pixels asynchronously, while older
     * versions draw the view synchronously.
     */
    private val captureStrategy: CaptureStrategy =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) HardwareCaptureStrategy() else ViewCaptureStrategy()

    private interface CaptureStrategy {
        // Returns a latch that is counted down when the copy finishes, or null when nothing is
        // pending because the window was not found or the fill already happened.
        fun capture(
            screenCaptureResult: ScreenCaptureResult,
            view: View, x: Int, y: Int, scale: Float,
            captureId: AtomicInteger,
            captureIdValue: Int
        ): CountDownLatch?
        fun release()
    }

    private class HardwareCaptureStrategy : CaptureStrategy {
        /**
         * Started at construction, so each strategy owns a running thread; PixelCopy results are
         * delivered on it.
         */
        private val thread = HandlerThread("HardwareRenderer").apply { start() }
        override fun capture(
            screenCaptureResult: ScreenCaptureResult,
            view: View, x: Int, y: Int, scale: Float,
            captureId: AtomicInteger,
            captureIdValue: Int
        ): CountDownLatch? {
            val handler = Handler(thread.looper)
            val window = WindowLookup.findWindow(view)
            if (window != null) {
                val latch = CountDownLatch(1)
                // Sized in scaled pixels: a 1080x1920 view at scale 2 gives 540x960, and an x
                // offset of 100 becomes 50.
                val bitmap = Bitmap.createBitmap(
                    (view.width / scale).toInt(), (view.height / scale).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                PixelCopy.request(window, bitmap,
                    PixelCopy.OnPixelCopyFinishedListener { copyResult: Int ->
                        // Only apply the copy if no newer capture has started meanwhile
                        if (copyResult == PixelCopy.SUCCESS && captureId.get() == captureIdValue) {
                            val surface = screenCaptureResult.renderTarget
                            surface.fillFromBitmapAndScale(
                                bitmap, (x / scale).toInt(),
                                (y / scale).toInt()
                            )
                        }
                        // Counted down whatever the result, so a waiter is also released on failed
                        // or stale copies.
                        latch.countDown()
                    }, handler)
                return latch
            }
            return null
        }

        override fun release() {
            thread.quitSafely()
        }
    }

    private class ViewCaptureStrategy : CaptureStrategy {
        override fun capture(
            screenCaptureResult: ScreenCaptureResult,
            view: View, x: Int, y: Int, scale: Float,
            captureId: AtomicInteger,
            captureIdValue: Int
        ): CountDownLatch? {
            // Drawn synchronously, so there is nothing to wait for.
            screenCaptureResult.renderTarget.fillFromViewAndScale(
                view, screenCaptureResult.captureRoot, x, y
            )
            return null
        }

        override fun release() {

        }
    }
}
