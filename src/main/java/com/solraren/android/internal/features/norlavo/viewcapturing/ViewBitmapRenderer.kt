/*
 * Renders one Android View into a bitmap through ViewCache and exposes the result through the
 * ViewLightRenderer contract. `bitmap` stays null until `render` runs, and stays null for Compose
 * hosts. Blur is never requested, and children are always processed.
 */
package com.solraren.android.internal.features.norlavo.viewcapturing

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.communication.norlavo.ViewLightRenderer

class ViewBitmapRenderer(
    private val view: View,
    private val viewLight: ViewLight,
    private val viewCache: ViewCache,
) : ViewLightRenderer {
    private var bitmap: Bitmap? = null

    override fun getBitmap(): Bitmap? = bitmap

    /**
     * Only a ViewGroup whose background is a plain ColorDrawable yields a color. Any other view or
     * drawable gives null.
     */
    override fun getBackgroundColor(): Int? =
        (view as? ViewGroup)?.background?.let { if (it is ColorDrawable) it else null }
            ?.color

    override fun shouldProcessChildren(): Boolean = true

    override fun isBlurNeeded(): Boolean =
        false

    override fun render() {
        // Compose hosts are skipped and left without a bitmap
        if (!view.javaClass.name.contains("AndroidComposeView")) {
            // Each call replaces the previous bitmap with a fresh capture.
            bitmap = viewCache.captureView(
                view = view,
                recordingId = viewLight.recordingId,
                isMasked = viewLight.isMasked ?: false,
            ).bitmapResult.bitmap
        }
    }
}
