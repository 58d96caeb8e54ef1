/*
 * The outcome of a capture: Empty when nothing applies, or the converted top-level Compose nodes.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture.compose

import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonViewNode

internal sealed class ScreenGraphResult {
    object Empty : ScreenGraphResult()
    data class ScreenGraphNodes(val children: List<JsonViewNode>) : ScreenGraphResult()
}
