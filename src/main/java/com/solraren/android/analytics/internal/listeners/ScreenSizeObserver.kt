/*
 * Tracks the display's pixel width and height and reports changes to the listeners in its list.
 * Construction reads the starting size into the given DisplayMetrics. On each configuration change
 * while the exposure_metrics flag is on, it rereads the display and notifies listeners only when a
 * dimension differs. Low-memory callbacks go to the tracking state manager's handler.
 */
package com.solraren.android.analytics.internal.listeners

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.internal.runtime.TrackingStateManager

internal class ScreenSizeObserver(
    @JvmField val trackingStateManager: TrackingStateManager,
    @JvmField val application: Application,
    @JvmField val displayMetrics: DisplayMetrics
) : ComponentCallbacks {

    interface ScreenSizeListener {
        fun onScreenSizeChanged(width: Int, height: Int)
    }

    @JvmField
    val listeners: ArrayList<ScreenSizeListener> = ArrayList()
    @JvmField
    var screenWidth: Int = 0
    @JvmField
    var screenHeight: Int = 0

    /**
     * If no WindowManager is returned, both sizes stay 0, so the first change that reads real
     * metrics notifies listeners.
     */
    init {
        (application.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?.also {
                it.defaultDisplay.getMetrics(displayMetrics)
                screenWidth = displayMetrics.widthPixels
                screenHeight = displayMetrics.heightPixels
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // While the flag is off the stored size is not updated, so a size reached then is reported
        // at the next enabled change.
        if (!isFeatureFlagEnabled(
                CoreModule.instance,
                "exposure_metrics"
            )
        ) {
            return
        }
        (application.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?.also {
                // This overwrites the DisplayMetrics passed to the constructor, so the code that
                // passed it in sees the new values too.
                it.defaultDisplay.getMetrics(displayMetrics)
                val newWidth = displayMetrics.widthPixels
                val newHeight = displayMetrics.heightPixels

                // Listeners are only notified when the screen size actually changes
                if (screenWidth != newWidth || screenHeight != newHeight) {
                    screenWidth = newWidth
                    screenHeight = newHeight
                    // Rotating 1080x2400 to 2400x1080 calls each listener once with (2400, 1080).
                    listeners.forEach { listener -> listener.onScreenSizeChanged(screenWidth, screenHeight) }
                }
            }
    }
    override fun onLowMemory() {
        // Does nothing when no low-memory handler is set.
        trackingStateManager.lowMemoryHandler?.onLowMemory()
    }

}
