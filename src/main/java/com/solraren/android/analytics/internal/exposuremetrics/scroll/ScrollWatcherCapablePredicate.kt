/*
 * Function object that accepts a UiNode exactly when its isScrollWatcherCapable flag is true.
 */
package com.solraren.android.analytics.internal.exposuremetrics.scroll

import com.solraren.android.core.communication.analytics.model.UiNode

internal object ScrollWatcherCapablePredicate : (UiNode) -> Boolean {
    override fun invoke(node: UiNode): Boolean = node.isScrollWatcherCapable
}
