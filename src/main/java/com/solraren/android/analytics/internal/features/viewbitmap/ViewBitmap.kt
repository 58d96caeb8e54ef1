package com.solraren.android.analytics.internal.features.viewbitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal sealed class ViewBitmapResult {
    class Success(val bitmap: Bitmap) : ViewBitmapResult()
    object Failure : ViewBitmapResult()
}

/**
 * Draws the screen's root view, as it shows now, into a bitmap.
 */
internal class ViewBitmapProvider(private val rootView: () -> View?) {
    fun provide(): Bitmap? {
        val view = rootView() ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }
}

internal class ViewBitmapProviderFactory(val viewBitmapProvider: ViewBitmapProvider) {
    val viewProvider: ViewBitmapProvider get() = viewBitmapProvider
}

/**
 * Captures the screen on the main thread.
 */
internal class ViewBitmapCapturer(private val provider: ViewBitmapProvider) {
    suspend fun capture(): ViewBitmapResult = withContext(Dispatchers.Main) {
        provider.provide()?.let { ViewBitmapResult.Success(it) } ?: ViewBitmapResult.Failure
    }

    /**
     * What an external view's snapshot is for: a preview or the real one.
     */
    class Listener(val delegate: Default, val isPreview: Boolean) {
        object Default
    }
}
