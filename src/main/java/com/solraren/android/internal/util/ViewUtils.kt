package com.solraren.android.internal.util

import android.view.View

internal object ViewUtils {
    /**
     * The view's id as "#name", or [default] when it has none.
     */
    fun describe(view: View, default: String?): String? =
        ResourceUtils.getResourceEntryName(view, "").takeIf { it.isNotEmpty() }?.let { "#$it" } ?: default
}
