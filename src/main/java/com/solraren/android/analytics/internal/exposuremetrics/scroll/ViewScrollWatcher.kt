/*
 * Scroll watcher base bound to a weakly held Android View, so notifications and view work run only
 * while that view is still reachable.
 */
package com.solraren.android.analytics.internal.exposuremetrics.scroll

import android.view.View

import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.utils.Debouncer

import java.lang.ref.WeakReference

internal abstract class ViewScrollWatcher<V : View>(
    view: V,
    debounceTimer: Debouncer
) : ScrollWatcher(debounceTimer) {
    val viewRef = WeakReference(view)
    /**
     * Once the view has been collected, the notification is silently skipped.
     */
    override fun notifyScrollListener() { withView { super.notifyScrollListener() } }

    // Runs the body only while the watched view is still alive
    fun <T> withView(body: V.() -> T?): T? = viewRef.get()?.let(body)
}
