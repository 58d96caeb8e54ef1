package com.solraren.android.internal.features.norlavo.processing.viewappearance

import android.graphics.Bitmap
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.BitmapBase64Encoder
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration
import com.solraren.android.internal.features.norlavo.processing.viewappearance.hash.ViewBitmapHasher
import com.solraren.android.internal.features.norlavo.viewcapturing.ViewCapturer.ScreenCaptureResult

/**
 * Gives each view of a captured tree its look: a flat color, or a picture named by its hash. A
 * picture is encoded only the first time its hash is seen; later captures send the hash alone.
 * Subclasses process the tree under one of two names ([processViewTree] or [processRoot]).
 */
internal abstract class ViewAppearanceBase(
    protected val norlaVoConfiguration: NorlaVoConfiguration,
    protected val baseMaskingState: MaskingState,
    protected val scaledPixelsMarker: ScaledPixels.ScaledPixelsMarker,
    protected val baseCropper: ViewBitmapCropper,
    private val sampler: PixelColorSampler,
    private val hasher: ViewBitmapHasher,
    protected val baseCaptureSource: CaptureBitmapSource,
    settings: ViewAppearanceSettings,
) {
    /** The hashes whose pictures were sent, and those encoded in the pass under way. */
    private val sentHashes = ViewAppearanceSettings.EntrySizer()
    private val passHashes = LinkedHashSet<String>()

    open fun processViewTree(root: ViewLight, screenCaptureResult: ScreenCaptureResult) {
        processRoot(root, screenCaptureResult)
    }

    open fun processRoot(root: ViewLight, screenCaptureResult: ScreenCaptureResult) {
        processViewTree(root, screenCaptureResult)
    }

    open fun shouldSkipAppearance(): Boolean = !isProcessable()

    open fun isProcessable(): Boolean = !shouldSkipAppearance()

    fun scalePixels(bitmap: Bitmap, light: ViewLight): ScaledPixels = sampler.sample(bitmap)

    fun sampleBitmapPixel(bitmap: Bitmap, light: ViewLight): ScaledPixels = scalePixels(bitmap, light)

    /** The view's background takes its picture's dominant color. */
    fun applyScaledPixels(light: ViewLight, scaledPixels: ScaledPixels) {
        light.backgroundColor = scaledPixels.color
    }

    fun setViewAppearance(light: ViewLight, scaledPixels: ScaledPixels) = applyScaledPixels(light, scaledPixels)

    fun applyBitmap(light: ViewLight, bitmap: Bitmap) {
        val hash = hasher.hash(bitmap)
        light.viewBitmapHash = hash
        light.encodedBitmap = if (sentHashes.get(hash) == true || !passHashes.add(hash)) null else BitmapBase64Encoder(bitmap).encode()
    }

    fun setViewImage(light: ViewLight, bitmap: Bitmap) = applyBitmap(light, bitmap)

    /** Ends a pass: the pictures encoded in it count as sent from now on. */
    fun finishProcessing() {
        passHashes.forEach { sentHashes.put(it, true) }
        passHashes.clear()
    }
}
