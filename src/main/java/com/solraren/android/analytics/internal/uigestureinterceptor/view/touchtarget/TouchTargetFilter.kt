package com.solraren.android.analytics.internal.uigestureinterceptor.view.touchtarget

import android.view.View
import y0.h_2

/**
 * Wraps a view filter; this class declares no members of its own.
 */
internal class TouchTargetFilter(
    private val viewFilter: h_2<View>,
)
