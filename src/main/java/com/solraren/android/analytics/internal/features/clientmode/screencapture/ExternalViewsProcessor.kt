/*
 * Marks the nodes of views registered in FlutterInterface.externalViews as external while the tree
 * is turned into JSON, and queues each view with its path. After the capture, it asks each queued
 * view's handler for that view's own snapshot and appends the answers to externalNodes. It then
 * emits Sending and hands the snapshot to the callback. The queue in pending is shared by both
 * process overloads and collectViews, so the node walk must run before the suspending process.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture

import android.view.View
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.ScreenGraphCallback
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.SnapshotState
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapCapturer
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapProviderFactory
import com.solraren.android.api.bridge.flutter.ExternalViewGraphResult
import com.solraren.android.api.bridge.flutter.FlutterInterface
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * The views that a cross-platform framework renders itself (registered through
 * FlutterInterface): their nodes are marked in the snapshot, and the framework is asked for
 * their own snapshots before the snapshot is sent.
 */
internal class ExternalViewsProcessor {
    /**
     * Views waiting for their own snapshot, each paired with the node path it was marked under; an
     * empty path means collectViews queued it without a node.
     */
    private val pending = ArrayList<Pair<View, String>>()

    fun hasExternalViews(): Boolean = FlutterInterface.externalViews.isNotEmpty()

    fun process(view: View, jsonViewNode: JsonViewNode) {
        if (FlutterInterface.externalViews.containsKey(view)) {
            jsonViewNode.nameJson.put("external", true)
            // optString gives an empty string when the node has no "path" entry.
            pending.add(view to jsonViewNode.nameJson.optString("path"))
        }
    }

    fun collectViews(snapshotData: SnapshotData, rootView: View, isPreview: Boolean, factory: ViewBitmapProviderFactory) {
        // Fallback for when the node walk marked no external view: every registered view under the
        // same root is queued with an empty path. The other parameters are not read.
        if (pending.isEmpty()) {
            FlutterInterface.externalViews.keys.filter { it.rootView === rootView }.forEach { pending.add(it to "") }
        }
    }

    suspend fun process(
        snapshotData: SnapshotData,
        previewBitmap: String,
        listener: ViewBitmapCapturer.Listener,
        callback: ScreenGraphCallback,
        stateFlow: MutableStateFlow<SnapshotState>,
    ) {
        // The queue is copied and then cleared, so the next capture starts with an empty queue.
        val views = pending.toList()
        pending.clear()
        views.forEach { (view, path) ->
            val answer = CompletableDeferred<JSONObject?>()
            FlutterInterface.externalViews[view]?.takeSnapShot(view, path, object : ExternalViewGraphResult {
                override fun onSnapshotTaken(view: View, snapshot: String, isLongSnapshot: Boolean) {
                    answer.complete(JSONObject().put("path", path).put("nodes", JSONArray(snapshot)).put("isLongSnapshot", isLongSnapshot))
                }

                override fun onSnapshotFailed(view: View) {
                    answer.complete(null)
                }
            }) ?: answer.complete(null)
            // Waits at most TIMEOUT_MS for each view, one after another; a null answer or a
            // timeout leaves the view out. For example, three silent views delay the send by up to
            // 15 seconds.
            withTimeoutOrNull(TIMEOUT_MS) { answer.await() }?.let { snapshotData.externalNodes.add(it) }
        }
        // Sending is emitted before the send, whether or not every external answer arrived.
        stateFlow.emit(SnapshotState.Sending)
        callback.send(snapshotData, previewBitmap, listener.isPreview)
    }

    companion object {
        const val TIMEOUT_MS = 5_000L
    }
}
