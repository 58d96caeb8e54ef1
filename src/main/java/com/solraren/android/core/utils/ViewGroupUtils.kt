/*
 * Iterates a ViewGroup's direct children lazily, in index order, from 0 up to childCount.
 */
package com.solraren.android.core.utils

import android.view.View
import android.view.ViewGroup

object ViewGroupUtils {

    fun ViewGroup.getChildren(): Sequence<View> = sequence<View> {
        for (index in 0 until this@getChildren.childCount) {
            yield(this@getChildren.getChildAt(index))
        }
    }

}
