/*
 * Pulls the Compose node tree out of a view when that view is a Compose root. Each node's bitmap
 * is cut from the given ViewBitmapResult by the node's bounds. A subclass sees the raw root in
 * processRootNode before it is turned into JSON. The result is Empty when no ComposeInterface is
 * available or the view is not a Compose root. Otherwise it is ScreenGraphNodes with at most one
 * root node.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture.compose

import android.view.View
import android.view.ViewGroup
import com.solraren.android.analytics.internal.features.pathfilter.PathFilter
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapResult
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ObjectSupplier
import com.solraren.android.analytics.internal.uigestureinterceptor.view.path.ViewPathBuilder
import com.solraren.android.core.communication.compose.ComposeInterface
import com.solraren.android.core.communication.compose.ViewNode

internal open class ComposeScreenGraphProvider(
    private val composeInterfaceProvider: ObjectSupplier<ComposeInterface>
) : (View, ViewBitmapResult) -> ScreenGraphResult {

    override fun invoke(
        group: View,
        viewBitmapProviderResult: ViewBitmapResult
    ): ScreenGraphResult {

        // The supplier may give null, for example when Compose is not there, and then there is
        // nothing to capture.
        val composeInterface = composeInterfaceProvider.get()
            ?: return ScreenGraphResult.Empty

        if (composeInterface.isComposeRootView(group)) {
            val rootNodeResult =
                composeInterface.processComposeTree(
                    group,
                    useCompositionData = false
                ) { bounds ->
                    viewBitmapProviderResult.bitmapFor(
                        bounds.left,
                        bounds.top,
                        bounds.width(),
                        bounds.height()
                    )
                }
            // The hook runs whenever a root node exists, even if the JSON list then ends up empty.
            rootNodeResult?.let {
                processRootNode(it)
            }
            val children = rootNodeResult?.let {
                // A Compose root that is not a ViewGroup gives ScreenGraphNodes with an empty
                // list, not Empty.
                val parent = group as? ViewGroup ?: return@let null
                // The host view's own path is the prefix, so Compose node paths carry on from it.
                val prefix = ViewPathBuilder(PathFilter()).build(parent)
                listOf(ComposeNodeBuilder.buildNode(it, prefix))
            } ?: listOf()

            return ScreenGraphResult.ScreenGraphNodes(children)
        } else {
            return ScreenGraphResult.Empty
        }
    }

    // Hook for subclasses to inspect the processed Compose tree.
    @SuppressWarnings("EmptyFunctionBlock")
    open fun processRootNode(rootNode: ViewNode) {}
}
