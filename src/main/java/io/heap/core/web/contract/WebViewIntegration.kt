package io.heap.core.web.contract

import app.pageview.SourceInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import web.storage.HeapJsSettings
import java.util.Date

/** The WebView side of the SDK: it puts the SDK's settings into the pages' script. */
interface WebViewIntegration {
    fun addHeapJsSettings(settings: HeapJsSettings, environment: EnvironmentState, timestamp: Date, sourceInfo: SourceInfo?)
}
