package com.solraren.android.analytics.internal.uigestureinterceptor.uinode

import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource
import com.solraren.android.core.communication.analytics.model.UiNode

/**
 * Payload for an ActionEventSource that holds the UiNode chosen as gesture target.
 */
internal data class UnifiedGestureTargetPayload(val node: UiNode) : ActionEventSource.Payload
