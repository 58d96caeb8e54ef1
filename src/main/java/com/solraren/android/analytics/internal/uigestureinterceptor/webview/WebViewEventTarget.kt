/*
 * Identifies an event target inside a WebView by extending the host view's descriptor path with a
 * path on the web side.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.webview

import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ViewDescriptor
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ViewDescriptor2

internal class WebViewEventTarget(
    descriptor: ViewDescriptor,
    eventWebViewTargetPath: String,
) : ViewDescriptor2 {
    /**
     * For example, path a/b and web path c give a/b|webview|c.
     */
    val targetPath: String = "${descriptor.path}|webview|$eventWebViewTargetPath"
    override fun getIdentifier(): String {
        return targetPath
    }
}
