package com.solraren.android.analytics.internal.uigestureinterceptor.compose.viewhierarchy

import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource
import com.solraren.android.core.communication.compose.ViewNode

/**
 * Payload for an ActionEventSource that represents an interactable Compose view node.
 */
internal data class ComposeGestureTargetPayload(val node: ViewNode) : ActionEventSource.Payload
