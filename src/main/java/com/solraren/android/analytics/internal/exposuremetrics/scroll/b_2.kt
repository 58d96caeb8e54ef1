package com.solraren.android.analytics.internal.exposuremetrics.scroll

import androidx.recyclerview.widget.RecyclerView
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher

/** A RecyclerView's scroll hook (R8 name): each scroll tells the view's watcher; [a] attaches it to the view. */
class b_2(private val watcher: ScrollWatcher) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        watcher.notifyScrollListener()
    }

    companion object {
        @JvmStatic fun a(view: RecyclerView, listener: b_2) {
            view.addOnScrollListener(listener)
        }
    }
}
