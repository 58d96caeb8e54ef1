package com.solraren.android.analytics.internal.uigestureinterceptor.view.path

import android.view.View
import android.view.ViewGroup
import com.solraren.android.analytics.internal.features.pathfilter.PathFilter

/**
 * A view's path segment is "ClassName:eq(i)", i its index among the siblings of the same class;
 * its path joins the segments from the root with ">".
 */
open class PathBuilder(private val filter: PathFilter) {

    fun indexOf(view: View, parent: ViewGroup): Int {
        var index = 0
        for (i in 0 until parent.childCount) {
            val sibling = parent.getChildAt(i)
            if (sibling === view) return index
            if (sibling.javaClass == view.javaClass) index++
        }
        return index
    }

    /**
     * Appends this view's segment, or with [withParents] its whole path.
     */
    fun appendPath(view: View, builder: StringBuilder, withParents: Boolean) {
        if (withParents) {
            (view.parent as? View)?.let { parent ->
                val before = builder.length
                appendPath(parent, builder, true)
                if (builder.length > before && filter.isIncluded(view)) builder.append('>')
            }
        }
        if (!filter.isIncluded(view)) return
        val parent = view.parent as? ViewGroup
        builder.append(view.javaClass.simpleName).append(":eq(").append(parent?.let { indexOf(view, it) } ?: 0).append(')')
    }
}

class ViewPathBuilder(filter: PathFilter) : PathBuilder(filter) {
    fun build(view: View): String = StringBuilder().also { appendPath(view, it, true) }.toString()
}
