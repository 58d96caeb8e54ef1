package com.solraren.android.analytics.internal.uigestureinterceptor.uinode

import android.view.View
import com.solraren.android.analytics.internal.model.ViewUiNode

/**
 * Regroupe le filtre de vues et le contexte [ViewUiNode.ViewUiNodeContext] associé.
 */
internal class ViewFilterContext(
    val viewFilter: androidx.core.util.Predicate<View>,
    val context: ViewUiNode.ViewUiNodeContext,
)
