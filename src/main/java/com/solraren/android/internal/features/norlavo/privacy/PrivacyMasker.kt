package com.solraren.android.internal.features.norlavo.privacy

import android.graphics.Bitmap
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration
import com.solraren.android.internal.features.norlavo.processing.viewappearance.MaskingState

/**
 * Blurs a view's picture when its renderer asks for it, or when it is an image that is masked or
 * that the configuration masks with all images: the picture is shrunk to an eighth and stretched
 * back. Other pictures are handed back as they are.
 */
internal class PrivacyMasker(private val norlaVoConfiguration: NorlaVoConfiguration) {
    fun mask(bitmap: Bitmap, light: ViewLight, state: MaskingState): Bitmap {
        val masked = light.isBlurNeeded ||
            (light.isImage && (light.isMasked == true || norlaVoConfiguration.maskAllImages() == true))
        if (!masked) return bitmap
        state.small.fillAndResizeFromCropped(bitmap, 0, 0, bitmap.width, bitmap.height, (bitmap.width / 8).coerceAtLeast(1), (bitmap.height / 8).coerceAtLeast(1))
        state.masked.fillAndResizeFromCropped(state.small.bitmap, 0, 0, state.small.bitmap.width, state.small.bitmap.height, bitmap.width, bitmap.height)
        return state.masked.bitmap
    }
}
