package com.solraren.android.analytics.internal.features.pathfilter

import android.view.View

/**
 * Which views count in a view path: the framework's decor and content frames are left out, so
 * a path starts at the app's own layout.
 */
class PathFilter {
    fun isIncluded(view: View): Boolean {
        val name = view.javaClass.name
        return !name.endsWith("DecorView") && view.id != android.R.id.content
    }
}
