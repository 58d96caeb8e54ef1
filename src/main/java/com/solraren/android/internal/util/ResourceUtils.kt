package com.solraren.android.internal.util

import android.content.res.Resources
import android.view.View

internal object ResourceUtils {
    /**
     * The entry name of the view's id, such as "button1"; [default] when it has none.
     */
    @JvmStatic
    fun getResourceEntryName(view: View, default: String): String {
        if (view.id == View.NO_ID) return default
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            default
        }
    }
}
