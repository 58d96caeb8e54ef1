package com.solraren.android.analytics.internal.uigestureinterceptor.gestures

import android.app.Activity
import android.view.View
import java.lang.ref.WeakReference

/**
 * The screen that client mode captures: the resumed activity's root view, its name and custom
 * variables.
 */
internal class GlassPane(activity: Activity) {
    private val activityRef = WeakReference(activity)
    val viewTreeRootView: View? get() = activityRef.get()?.window?.decorView
    val screenUrl: String? get() = activityRef.get()?.javaClass?.simpleName
    val screenId: Int get() = System.identityHashCode(activityRef.get())
    var customVar: Map<String, String> = emptyMap()
}
