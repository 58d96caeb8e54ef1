/*
 * Declares the calls the SDK's core accepts: recording start, pause and resume, enabling
 * recording, session resets, foreground events, web-view and custom interaction tracking, and JS
 * settings injection. Each of these functions takes the timestamp of the moment it describes.
 */
package app.api

import app.pageview.Pageview
import app.pageview.SourceInfo
import app.tracking2.InteractionKind
import app.tracking2.NodeInfo
import io.heap.core.Options
import web.storage.HeapJsSettings
import java.util.Date

/**
 * The SDK's core API: recording, sessions, the app's lifecycle and tracking.
 */
interface TrackingApi {
    fun initialize(environmentId: String, options: Options, tstamp: Date)

    fun startRecording(tstamp: Date)

    fun resumeRecording(tstamp: Date)

    fun pauseRecording(tstamp: Date)

    fun setRecordingEnabled(enabled: Boolean, tstamp: Date)

    fun resetSession(tstamp: Date)

    fun onForeground(tstamp: Date)

    fun trackWebViewInteraction(kind: InteractionKind, hierarchy: String, text: String?, sourceInfo: SourceInfo?, tstamp: Date)

    /**
     * Label, the two property maps and route have defaults. Because tstamp, which follows label,
     * has none, a caller that omits label must pass the later arguments by name.
     */
    fun trackCustomEvent(
        kind: InteractionKind?,
        name: String?,
        trail: List<NodeInfo>?,
        label: String? = null,
        tstamp: Date,
        sourceInfo: SourceInfo?,
        pageview: Pageview?,
        ancestors: List<NodeInfo>?,
        sourceProperties: Map<String, Any> = emptyMap(),
        customProperties: Map<String, Any> = emptyMap(),
        route: String? = null,
    )

    fun injectJsSettings(heapJsSettings: HeapJsSettings, tstamp: Date)

    /** The queue that message building runs on. */
    val pauseRecording: app.util.SerialExecutor
}
