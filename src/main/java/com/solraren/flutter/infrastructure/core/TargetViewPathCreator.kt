package com.solraren.flutter.infrastructure.core

import android.view.View
import android.view.ViewGroup

/**
 * The root path of a Flutter snapshot: `[root]>` and the path that the SDK gives for the view,
 * or, when it gives none, the view's own path from the window's root, each ancestor as
 * `Class:eq(n)` with n its index among the siblings of its class, joined by `>`.
 */
class TargetViewPathCreator {
    fun create(view: View, path: String): String = "[root]>" + path.ifEmpty { pathOf(view) }

    private fun pathOf(view: View): String {
        val parent = view.parent as? ViewGroup ?: return "${view.javaClass.simpleName}:eq(0)"
        val index = (0 until parent.childCount).map { parent.getChildAt(it) }
            .takeWhile { it !== view }.count { it.javaClass == view.javaClass }
        return "${pathOf(parent)}>${view.javaClass.simpleName}:eq($index)"
    }
}
