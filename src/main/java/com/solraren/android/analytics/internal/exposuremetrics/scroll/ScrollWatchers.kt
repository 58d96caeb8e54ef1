package com.solraren.android.analytics.internal.exposuremetrics.scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solraren.android.R
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.utils.Debouncer

/**
 * The scroll position of a scrolling view, read from the view itself.
 */
internal class GenericViewScrollWatcher(view: View, debouncer: Debouncer) : ViewScrollWatcher<View>(view, debouncer) {
    override fun getViewScrollX(): Int = withView { scrollX } ?: 0
    override fun getViewScrollY(): Int = withView { scrollY } ?: 0
}

/**
 * The scroll position of a RecyclerView, from its computed offsets.
 */
internal class RecyclerViewScrollWatcher(view: RecyclerView, debouncer: Debouncer) : ViewScrollWatcher<RecyclerView>(view, debouncer) {
    override fun getViewScrollX(): Int = withView { computeHorizontalScrollOffset() } ?: 0
    override fun getViewScrollY(): Int = withView { computeVerticalScrollOffset() } ?: 0
}

/**
 * The scroll watcher a view carries in its tag, once created for it.
 */
internal object ScrollWatcherFactory {
    fun getWatcher(view: View): ScrollWatcher? = view.getTag(R.id.solraren_scollwatcher) as? ScrollWatcher

    /**
     * Views the app excluded from exposure metrics through Solraren.excludeFromExposureMetric.
     */
    val excluded: MutableSet<View> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())

    fun isExcluded(view: View): Boolean = view in excluded
}

internal object ScrollWatchers {
    val viewWatcher = ViewWatcher

    object ViewWatcher {
        fun withView(view: View): ScrollWatcher? = ScrollWatcherFactory.getWatcher(view)
    }
}

/**
 * The watcher's scroll offsets as properties.
 */
internal val ScrollWatcher.viewScrollX: Int get() = getViewScrollX()
internal val ScrollWatcher.viewScrollY: Int get() = getViewScrollY()
