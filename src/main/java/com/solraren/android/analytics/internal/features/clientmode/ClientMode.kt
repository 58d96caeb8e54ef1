package com.solraren.android.analytics.internal.features.clientmode

import android.app.Activity
import com.solraren.android.analytics.internal.features.clientmode.screencapture.ExternalViewsProcessor
import com.solraren.android.analytics.internal.features.clientmode.screencapture.SnapshotData
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.RecorderConfig
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.ScreenGraphCallback
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.SnapshotState
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.ScrollTaskScheduler
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.SnapshotStatusPublisher
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.UnifiedSnapshotRegularUseCase
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.SnapshotProcessorContext
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.explanation.LongSnapshotExplanationLayoutManager
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.explanation.displayExplanation
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapProvider
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapProviderFactory
import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.analytics.internal.uigestureinterceptor.gestures.GlassPane
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.config.SolrarenServer
import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.internal.features.initialize.ComposeInterfaceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Client mode: the screen snapshot that the project's web app asks for to draw heatmaps on. The
 * activity's screen is captured with each scrolling view's whole content, page by page, and sent
 * to the server.
 */
internal object ClientMode {
    val state = MutableStateFlow<SnapshotState>(SnapshotState.Idle)

    /**
     * Asks the user to scroll to the end of what the snapshot should hold; the snapshot covers
     * the scrolling view from its top to where it then stands.
     */
    suspend fun explain(activity: Activity): LongSnapshotExplanationLayoutManager =
        LongSnapshotExplanationLayoutManager(activity).apply { displayExplanation() }

    /**
     * Captures and sends the resumed [activity]'s screen; ends in Sending, or Failed.
     */
    suspend fun captureSnapshot(activity: Activity, recorderConfig: RecorderConfig = RecorderConfig()): SnapshotState {
        val core = CoreModule.safeInstance(activity)
        val glassPane = GlassPane(activity)
        val publisher = SnapshotStatusPublisher(state)
        val context = SnapshotProcessorContext(
            ViewBitmapProviderFactory(ViewBitmapProvider { glassPane.viewTreeRootView }),
            ExternalViewsProcessor(),
            publisher,
            ScrollTaskScheduler(),
            core.preferencesStore,
        )
        val uiNodeContext = ViewUiNode.ViewUiNodeContext(ComposeInterfaceHolder.composeInterface.value, false)
        val callback = SnapshotUploader("${SolrarenServer.baseUrl(activity)}/v1/snapshots")
        UnifiedSnapshotRegularUseCase(glassPane, publisher, context, context.externalViewsProcessor, callback, uiNodeContext)
            .captureSnapshot(recorderConfig)
        return state.value
    }

    /**
     * Posts the snapshot as JSON: the screen graph, the preview image, and whether it is a preview.
     */
    class SnapshotUploader(private val url: String, private val connection: HttpConnection = HttpConnection()) : ScreenGraphCallback {
        override suspend fun send(snapshotData: SnapshotData, previewBitmap: String, isPreview: Boolean) {
            val body = JSONObject()
                .put("snapshot", snapshotData.toJson())
                .put("preview", previewBitmap)
                .put("isPreview", isPreview)
                .toString().toByteArray()
            withContext(Dispatchers.IO) {
                connection.post(url, body, mapOf("Content-Type" to "application/json"))
            }
        }
    }
}
