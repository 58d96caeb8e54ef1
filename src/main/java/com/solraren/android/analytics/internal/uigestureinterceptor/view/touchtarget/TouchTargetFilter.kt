/*
 * Keeps a Predicate over views that is given at construction.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view.touchtarget

import android.view.View
import androidx.core.util.Predicate

internal class TouchTargetFilter(
    private val viewFilter: Predicate<View>,
)
