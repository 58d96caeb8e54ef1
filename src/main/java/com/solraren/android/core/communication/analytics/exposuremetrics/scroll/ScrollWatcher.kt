/*
 * Reports scroll-position changes of a wrapped view to a single listener, passing each report
 * through a Debouncer. Subclasses supply the current offsets, and callers invoke
 * notifyScrollListener as the view scrolls. Each report carries the new position and the time
 * elapsed since the current scroll burst began. The time of the last detected change feeds
 * isCurrentlyScrolling.
 */
package com.solraren.android.core.communication.analytics.exposuremetrics.scroll

import com.solraren.android.core.utils.Debouncer

abstract class ScrollWatcher constructor(private val debouncer: Debouncer) {

    var heatmapId: String? = null
    var isMain: Boolean = false

    /**
     * While this is null, notifyScrollListener does nothing at all, not even burst timing.
     */
    private var scrollListener: ((x: Int, y: Int, duration: Long) -> Unit)? = null

    /**
     * A value of 0 means no burst is being timed. It is set on the first notify and reset only
     * when the debounced report runs.
     */
    private var startScrollTime: Long = 0
    private var lastViewScrollXNotified: Int = 0
    private var lastViewScrollYNotified: Int = 0
    private var lastScrollTime: Long = 0

    /**
     * @return the current scrollX for the wrapped [View]
     */
    abstract fun getViewScrollX(): Int

    /**
     * @return the current scrollY for the wrapped [View]
     */
    abstract fun getViewScrollY(): Int

    /**
     * This resets timing only and keeps the last notified position. A view that has not moved
     * since the last report therefore stays unreported.
     */
    open fun clear() {
        startScrollTime = 0
        lastScrollTime = 0
    }

    /**
     * Notifies the scroll listener through the debouncer when the scroll position
     * differs from the last notified one.
     */
    open fun notifyScrollListener() {
        val listener = scrollListener
        if (listener != null) {
            if (startScrollTime == 0L) {
                startScrollTime = System.currentTimeMillis()
            }
            val newX = getViewScrollX()
            val newY = getViewScrollY()

            // The comparison is against the last position actually delivered, not the last one
            // seen. Repeated calls before the debounced block runs still count as changes.
            if (newX != lastViewScrollXNotified || newY != lastViewScrollYNotified) {
                val now = System.currentTimeMillis()
                // For example, a burst started at 1000 and a change seen at 1250 give a duration
                // of 250.
                val duration = now - startScrollTime
                lastScrollTime = now
                // The last notified position and the start time are updated inside the debounced
                // block, so they match what the listener received.
                debouncer.run {
                    listener.invoke(newX, newY, duration)
                    lastViewScrollXNotified = newX
                    lastViewScrollYNotified = newY
                    startScrollTime = 0
                }
            }
        }
    }

    /**
     * This is true within 300 ms of the last detected change. If the last change was at 1000, it
     * is true at 1299 and false at 1300.
     */
    val isCurrentlyScrolling: Boolean
        get() = System.currentTimeMillis() - lastScrollTime < SCROLL_TIMEOUT_MILLI_SEC

    fun setOnScrollListener(scrollListener: ((x: Int, y: Int, duration: Long) -> Unit)?) {
        this.scrollListener = scrollListener
        // This runs at once so that a newly set listener hears about the current position if it
        // differs from the last one reported.
        notifyScrollListener()
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(" +
            "viewScrollX=${getViewScrollX()}, " +
            "viewScrollY=${getViewScrollY()}, " +
            "isMain=$isMain, " +
            "heatmapId=$heatmapId)"
    }

    companion object {
        const val SCROLL_TIMEOUT_MILLI_SEC = 300L
    }
}
