/*
 * Describes each view in a captured tree either as a solid background color or as a privacy-masked
 * bitmap cut from its region of a screen capture. processViewTree handles the flattened views
 * first, then the masked descendants, and calls finishProcessing once at the end. For each view,
 * applyViewAppearance crops its region, samples its pixels, puts a semi-transparent crop onto an
 * opaque background, masks it, and then picks a color or an image. The same backgroundFiller,
 * privacyMasker and maskingState serve every view in a pass.
 */
package com.solraren.android.internal.features.norlavo.processing.viewappearance

import android.graphics.Bitmap
import android.graphics.Color
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration
import com.solraren.android.internal.features.norlavo.privacy.PrivacyMasker
import com.solraren.android.internal.features.norlavo.processing.viewappearance.hash.ViewBitmapHasher
import com.solraren.android.internal.features.norlavo.viewcapturing.ViewCapturer.ScreenCaptureResult
import util.ViewCoordinateUtils

internal class ViewAppearanceProcessor private constructor(
    norlaVoConfiguration: NorlaVoConfiguration,
    val backgroundFiller: BackgroundBitmapFiller,
    val privacyMasker: PrivacyMasker,
    val maskingState: MaskingState,
) : ViewAppearanceBase(
        norlaVoConfiguration,
        maskingState,
        ScaledPixels.ScaledPixelsMarker(),
        ViewBitmapCropper(),
        PixelColorSampler(0),
        ViewBitmapHasher(),
        CaptureBitmapSource(),
        ViewAppearanceSettings(),
    ) {
    /**
     * Each instance built this way gets its own filler, a masker made from the same configuration,
     * and a new MaskingState.
     */
    constructor(norlaVoConfiguration: NorlaVoConfiguration) : this(
        norlaVoConfiguration = norlaVoConfiguration,
        backgroundFiller = BackgroundBitmapFiller(),
        privacyMasker = PrivacyMasker(norlaVoConfiguration),
        maskingState = MaskingState(),
    )

    override fun processViewTree(
        root: ViewLight,
        screenCaptureResult: ScreenCaptureResult,
    ) {
        val (flattenViews, maskedDescendant) = root.splitFlattenAndReverse()
        flattenViews.forEach { view ->
            view.applyViewAppearance(screenCaptureResult)
        }
        // Masked descendants are handled only after every flattened view.
        maskedDescendant.forEach { view ->
            view.applyViewAppearance(screenCaptureResult)
        }

        // Runs once, after every view in both lists has been handled.
        finishProcessing()
    }

    fun ViewLight.applyViewAppearance(screenCaptureResult: ScreenCaptureResult) {
        // A transparent view skips cropping, sampling and masking, and keeps no color, hash or
        // image.
        if (isTransparent) {
            backgroundColor = Color.TRANSPARENT
            viewBitmapHash = null
            encodedBitmap = null
            return
        }

        val capturedBitmap =
            if (
                width <= 0 || height <= 0 ||
                screenCaptureResult.scale <= 0.0f || screenCaptureResult.scale.isNaN()
            ) {
                // With no usable size or scale, no new crop is made and the cropper's current
                // bitmap is used as it is.
                screenCaptureResult.viewBitmapCropper.bitmap
            } else {
                // Position and size are divided by the capture scale, so posX 300 at scale 2.0
                // gives 150.0 before rounding.
                val left = ViewCoordinateUtils.round(posX / screenCaptureResult.scale)
                val top = ViewCoordinateUtils.round(posY / screenCaptureResult.scale)
                val width = ViewCoordinateUtils.round(this.width / screenCaptureResult.scale)
                val height = ViewCoordinateUtils.round(this.height / screenCaptureResult.scale)

                // If any rounded value lands on an Int limit, the crop is skipped and the
                // cropper's current bitmap is used.
                if (
                    left == Int.MAX_VALUE || left == Int.MIN_VALUE ||
                    top == Int.MAX_VALUE || top == Int.MIN_VALUE ||
                    width == Int.MAX_VALUE || width == Int.MIN_VALUE ||
                    height == Int.MAX_VALUE || height == Int.MIN_VALUE
                ) {
                    screenCaptureResult.viewBitmapCropper.bitmap
                } else {
                    screenCaptureResult.viewBitmapCropper.fillAndResizeFromCropped(
                        screenCaptureResult.captureBitmapSource.bitmap,
                        x = left,
                        y = top,
                        width = width,
                        height = height,
                    )
                    // Called on the same rectangle only after the crop above has read it.
                    screenCaptureResult.captureBitmapSource.clearBitmap(
                        x = left,
                        y = top,
                        width = width,
                        height = height,
                    )
                    screenCaptureResult.viewBitmapCropper.bitmap
                }
            }
        val colorSampling = sampleBitmapPixel(capturedBitmap, this)

        // A semi-transparent capture is drawn onto an opaque background of the sampled color
        var bitmapToMask: Bitmap = capturedBitmap
        // For example, a sampled 0x80FF0000 gives opaqueColor 0xFFFF0000 and alpha 128, so the
        // fill below runs.
        val opaqueColor = colorSampling.color or 0xFF000000.toInt()
        val sampledAlpha = Color.alpha(colorSampling.color)
        // Alpha 0 or 255 leaves the capture as it is.
        if (sampledAlpha != 0 && sampledAlpha != 255) {
            backgroundFiller.bitmapHolder.fillWithColorAndResizeFrom(
                capturedBitmap,
                capturedBitmap.width,
                capturedBitmap.height,
                opaqueColor,
            )
            bitmapToMask = backgroundFiller.bitmapHolder.bitmap
        }

        val maskedBitmap =
            privacyMasker.mask(bitmapToMask, this, maskingState)

        // Runs for every non-transparent view, before the branch below picks a color or an image.
        setViewAppearance(this, colorSampling)

        when {
            (colorSampling.uniqueColorCount == 1 && Color.alpha(colorSampling.color) != 0) -> {
                backgroundColor = colorSampling.color or 0xFF000000.toInt()
                viewBitmapHash = null
                encodedBitmap = null
            }

            Color.alpha(colorSampling.color) == 0 -> {
                // Bitmap is fully transparent => let's consider it won't be displayed, we can clear its background color
                backgroundColor = Color.TRANSPARENT
                viewBitmapHash = null
                encodedBitmap = null
            }

            else ->
                setViewImage(this, maskedBitmap)
        }
    }

    /**
     * Always false, so processViewTree never skips appearance.
     */
    override fun shouldSkipAppearance(): Boolean = false
}
