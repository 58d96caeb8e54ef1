package com.solraren.android.internal.features.norlavo.viewcapturing

import android.view.View
import com.solraren.android.internal.features.norlavo.processing.viewappearance.CaptureBitmapSource
import com.solraren.android.internal.features.norlavo.processing.viewappearance.ViewBitmapCropper

/** The screen capture's parts. */
internal class ViewCapturer private constructor() {
    /**
     * One capture of a window at [scale] (screen pixels per captured pixel): the source it is drawn
     * into (its render target), the root view it is drawn from, and the cropper of each view's part.
     */
    class ScreenCaptureResult(var scale: Float = 1f, var captureRoot: View? = null) {
        val captureBitmapSource = CaptureBitmapSource { scale }
        val renderTarget: CaptureBitmapSource get() = captureBitmapSource
        val viewBitmapCropper = ViewBitmapCropper()
    }
}
