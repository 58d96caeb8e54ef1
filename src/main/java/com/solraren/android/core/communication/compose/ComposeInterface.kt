package com.solraren.android.core.communication.compose

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import com.solraren.android.core.communication.analytics.model.UiNode

/**
 * The SDK's reach into Jetpack Compose screens; present only in apps built with Compose.
 */
internal interface ComposeInterface {
    fun isComposeRootView(view: View): Boolean

    fun isAndroidViewsHandler(view: View): Boolean

    fun getRootUiNode(view: View, context: UiNode.Context): UiNode?

    fun getComposeParentUiNode(view: View, context: UiNode.Context): UiNode?

    /**
     * The Compose tree of a root view, each node drawn from [bitmapFor] its bounds.
     */
    fun processComposeTree(view: View, useCompositionData: Boolean, bitmapFor: (Rect) -> Bitmap?): ViewNode?
}
