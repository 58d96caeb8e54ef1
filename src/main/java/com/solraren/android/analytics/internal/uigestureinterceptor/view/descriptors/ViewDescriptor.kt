package com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors

import android.view.View
import com.solraren.android.analytics.internal.features.pathfilter.PathFilter
import com.solraren.android.analytics.internal.uigestureinterceptor.view.path.ViewPathBuilder
import com.solraren.android.internal.util.ViewUtils

/**
 * Renders a [View] as a stable [identifier] based on its path,
 * alongside its viewId (or its parent's when the view has none).
 */
internal class ViewDescriptor(v: View) : ViewDescriptor2 {
    override fun getIdentifier(): String? =
        path
    val viewId: String?
    val path: String?

    init {
        // A view with no id is described through its View parent. With no View parent, viewId is
        // null.
        viewId = if (v.id != View.NO_ID) {
            ViewUtils.describe(v, "null")
        } else {
            val p = v.parent as? View
            p?.let { ViewUtils.describe(p, null) }
        }

        // The path also serves as the identifier.
        path = pathBuilder.build(v)
    }

    private companion object {
        // Shared by every descriptor.
        private val pathBuilder = ViewPathBuilder(PathFilter())
    }
}
