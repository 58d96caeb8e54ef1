/*
 * Builds a string identifier for a Compose node by joining the path of its host Android view with
 * the node's own path segments, using ">" as the separator. The path is computed once, at
 * construction, and getIdentifier returns that stored value.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.compose.viewhierarchy

import android.view.View
import com.solraren.android.analytics.internal.features.clientmode.screencapture.compose.ComposeNodeBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.compose.appendPathSegments
import com.solraren.android.analytics.internal.features.pathfilter.PathFilter
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ViewDescriptor2
import com.solraren.android.analytics.internal.uigestureinterceptor.view.path.ViewPathBuilder
import com.solraren.android.core.communication.compose.ViewNode

class ComposeViewPathDescriptor(containerView: View, view: ViewNode) : ViewDescriptor2 {
    companion object {
        /**
         * One builder with one PathFilter is shared by all instances.
         */
        private val pathBuilder = ViewPathBuilder(PathFilter())
    }

    private val path: String

    init {
        val segments = ArrayList<String>()
        ComposeNodeBuilder.appendPathSegments(view, segments)
        // Example: a container path "A>B" with segments ["x","y"] gives "A>B>x>y", and with no
        // segments it gives "A>B>".
        path =
            arrayOf(pathBuilder.build(containerView), segments.joinToString(">"))
                .joinToString(">")
    }

    override fun getIdentifier(): String {
        return path
    }
}
