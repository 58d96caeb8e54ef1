package com.solraren.android.analytics.internal.uigestureinterceptor.webview

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventDispatcher

/**
 * Where the events of a hybrid WebView's page go: to session replay.
 */
internal typealias HybridWebViewEventsProvider = NorlaVoEventDispatcher<NorlaVoEvent>
