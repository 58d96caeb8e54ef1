package com.solraren.android.api.bridge.reactnative

import com.solraren.android.core.communication.error.ErrorAnalysisInterface
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.features.initialize.ComposeInterfaceHolder

object ReactNativeBridge {

    private val logger = Logger("ReactNativeBridge")

    /**
     * Send a React Native error to the Error Analysis module.
     *
     * @param details Map describing the error.
     */
    @JvmStatic
    fun sendError(details: Map<String, Any?>) {
        // Only the first matching module receives the error; when none matches, or that match is
        // null, the error is only logged.
        ComposeInterfaceHolder.modules.filterIsInstance<ErrorAnalysisInterface?>()
            .firstOrNull()?.sendReactNativeError(details)
            ?: logger.e("Unable to send React Native error - Error Analysis module is not available")
    }
}
