/*
 * Turns a tree of ViewLight nodes into appearance data for each node. Every node ends up with
 * either a background color or bitmap data applied through the base class. processRoot walks the
 * tree depth first and then calls finishProcessing once. For a node without a renderer color, the
 * rendered bitmap is cropped into one shared reusable bitmap. That bitmap is sampled and masked
 * when needed, then either reduced to a flat color or applied as a bitmap. Because the bitmap is
 * shared, nodes must be processed one at a time.
 */
package com.solraren.android.internal.features.norlavo.processing.viewappearance

import android.graphics.Color
import com.solraren.android.core.communication.norlavo.ReusableBitmap
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.DeviceInfo
import com.solraren.android.internal.features.norlavo.NorlaVoLogs
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration
import com.solraren.android.internal.features.norlavo.privacy.PrivacyMasker
import com.solraren.android.internal.features.norlavo.processing.viewappearance.hash.ViewBitmapHasher
import com.solraren.android.internal.features.norlavo.viewcapturing.ViewCapturer.ScreenCaptureResult

internal class IndividualRecyclableViewAppearance private constructor(
    private val deviceInfo: DeviceInfo,
    norlaVoConfiguration: NorlaVoConfiguration,
    // Same instance is handed to the base class and used for masking here
    private val urlSamplingParam: MaskingState,
) : ViewAppearanceBase(
    norlaVoConfiguration,
    urlSamplingParam,
    ScaledPixels.ScaledPixelsMarker(),
    ViewBitmapCropper(),
    PixelColorSampler(0),
    ViewBitmapHasher(),
    ComposeNodeBuilder(),
    ViewAppearanceSettings(),
) {
    /**
     * Creates a fresh MaskingState, so the base class and the masking call in processLight work
     * with the same instance.
     */
    constructor(
        deviceInfo: DeviceInfo,
        norlaVoConfiguration: NorlaVoConfiguration,
    ) : this(deviceInfo, norlaVoConfiguration, MaskingState())

    private val blurProcessor = PrivacyMasker(norlaVoConfiguration)
    /**
     * Starts at 1x1 and is refilled and resized for each node, so its contents stay valid only
     * until the next processLight call.
     */
    private val reusableBitmap = ReusableBitmap(1, 1)
    private val logger = Logger("IndividualRecyclableViewAppearance")

    override fun processRoot(root: ViewLight, screenCaptureResult: ScreenCaptureResult) {
        processTree(root)
        finishProcessing()
    }

    override fun isProcessable(): Boolean {
        return true
    }

    /**
     * Handles each node before its children. A failure on one node is logged, and its children are
     * still visited. A web view itself is skipped, but its children are not.
     */
    fun processTree(light: ViewLight) {
        try {
            if (!light.isWebView()) {
                this.processLight(light)
            }
        } catch (e: Exception) {
            NorlaVoLogs.logError(
                logger,
                "Fatal error processing: $light",
                e,
            )
        }

        light.getChildren().forEach {
            processTree(it)
        }
    }

    fun processLight(light: ViewLight) {
        // Transparent nodes drop their hash and encoded bitmap, so only the transparent color
        // describes them.
        if (light.isTransparent()) {
            light.backgroundColor = Color.TRANSPARENT
            light.viewBitmapHash = null
            light.encodedBitmap = null
            return
        }
        val renderer = light.getRenderer()
        val backgroundColor = renderer?.backgroundColor
        // A color supplied by the renderer is used as it is and skips all bitmap work. The hash
        // and bitmap fields are not touched here.
        if (backgroundColor != null) {
            light.backgroundColor = backgroundColor.toInt()
            return
        }
        // If the renderer has no bitmap, the node is left unchanged. The crop offset is the node's
        // shift from its original position: posX 130 with originalPosX 100 crops from x=30. The
        // last two arguments are the node's size converted to dp.
        light.getRenderer()?.bitmap?.let { viewBitmap ->
            reusableBitmap.fillAndResizeFromCropped(
                viewBitmap,
                (light.getPosX() - light.originalPosX).toInt(),
                (light.getPosY() - light.originalPosY).toInt(),
                light.width,
                light.height,
                deviceInfo.pixelsToDp(light.width),
                deviceInfo.pixelsToDp(light.height),
            )
            // Sampling runs before masking, so the flat-color check below is based on the unmasked
            // pixels.
            val scaledPixels = scalePixels(reusableBitmap.bitmap, light)
            val finalBitmap =
                if (light.isBlurNeeded()) {
                    blurProcessor.mask(reusableBitmap.bitmap, light, urlSamplingParam)
                } else {
                    reusableBitmap.bitmap
                }
            // The scaled pixel data is applied even when the node then becomes a flat color.
            applyScaledPixels(light, scaledPixels)
            // A single near-uniform color is sent as an opaque background instead of a bitmap
            if (scaledPixels.uniqueColorCount == 1 && scaledPixels.variance < 0.1) {
                // OR with Color.BLACK forces full alpha, so 0x00336699 becomes 0xFF336699.
                light.backgroundColor = Color.BLACK or scaledPixels.color
                light.viewBitmapHash = null
                light.encodedBitmap = null
                return
            }
            // When no masking is needed, finalBitmap is the shared reusable bitmap itself.
            applyBitmap(light, finalBitmap)
        }
    }
}
