package com.solraren.flutter.infrastructure.core

import android.view.View
import android.view.ViewGroup

/**
 * The path of a view in its window, as the session replay names views: each ancestor from the
 * root as `Class:eq(index)`, joined by `>`, followed by the path that the SDK appends.
 */
class TargetViewPathCreator {
    fun create(view: View, path: String): String {
        val parts = ArrayList<String>()
        var current: View? = view
        while (current != null) {
            val parent = current.parent as? ViewGroup
            parts.add("${current.javaClass.simpleName}:eq(${parent?.indexOfChild(current) ?: 0})")
            current = parent
        }
        return parts.asReversed().joinToString(">", prefix = "[root]>") + path
    }
}
