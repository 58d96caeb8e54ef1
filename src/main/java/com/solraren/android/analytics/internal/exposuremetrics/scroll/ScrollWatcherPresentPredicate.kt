/*
 * Function object that accepts a UiNode exactly when its scrollWatcher is non-null.
 */
package com.solraren.android.analytics.internal.exposuremetrics.scroll

import com.solraren.android.core.communication.analytics.model.UiNode

internal object ScrollWatcherPresentPredicate : (UiNode) -> Boolean {
    override fun invoke(node: UiNode): Boolean = node.scrollWatcher != null
}
