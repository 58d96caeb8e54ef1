package com.solraren.android.analytics.internal.uigestureinterceptor.webview

import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventDispatcher

/**
 * Creates a new HybridWebViewEventsProvider.
 */
internal object NorlaVoEventsProviderFactory : () -> HybridWebViewEventsProvider {

    /**
     * Every call builds a new NorlaVoEventDispatcher, so callers never share an instance.
     */
    override fun invoke(): HybridWebViewEventsProvider = NorlaVoEventDispatcher()
}
