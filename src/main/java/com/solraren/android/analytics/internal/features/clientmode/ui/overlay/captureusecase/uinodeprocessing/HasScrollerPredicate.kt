/*
 * Selects the UI nodes whose scroller is non-null, for use wherever a node predicate is expected.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import com.solraren.android.core.communication.analytics.model.UiNode

object HasScrollerPredicate : (UiNode) -> Boolean {
    override fun invoke(node: UiNode): Boolean {
        return node.scroller != null
    }
}
