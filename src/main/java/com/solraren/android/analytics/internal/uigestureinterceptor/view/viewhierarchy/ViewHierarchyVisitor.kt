package com.solraren.android.analytics.internal.uigestureinterceptor.view.viewhierarchy

/**
 * Visits the elements of a view hierarchy one at a time: [accept] takes a typed element, [visit]
 * any one; a visitor overrides the one it handles.
 */
interface ViewHierarchyVisitor<T> {
    fun accept(element: T) = visit(element as Any)

    fun visit(element: Any) {}
}
