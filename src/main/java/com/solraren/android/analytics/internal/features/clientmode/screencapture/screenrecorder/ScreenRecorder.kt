package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder

import com.solraren.android.analytics.internal.features.clientmode.screencapture.SnapshotData
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.SnapshotStatusPublisher

/**
 * What to capture: [childrenOnly] walks only the root's children, else the scrolling nodes;
 * [enabled] collects the nodes of the scrolled pages; [preview] names a preview capture.
 */
internal data class RecorderConfig(
    val preview: String? = null,
    val childrenOnly: Boolean = false,
    val enabled: Boolean = true,
)

/**
 * Where a finished snapshot goes.
 */
internal interface ScreenGraphCallback {
    suspend fun send(snapshotData: SnapshotData, previewBitmap: String, isPreview: Boolean)
}

internal sealed class SnapshotState {
    object Idle : SnapshotState()
    object Capturing : SnapshotState()
    object Sending : SnapshotState()
    data class Failed(val reason: FailureReason, val url: String) : SnapshotState()

    enum class FailureReason { OutOfMemory, HardwareBitmap, Unknown }
}

internal object ScreenRecorderEvents {
    /**
     * How far the long snapshot has scrolled: page [count] of [total].
     */
    data class ProgressUpdate(val count: Int, val total: Int) : SnapshotState()
}

/** What the recorder is told: [Reset] puts it back to [SnapshotState.Idle]. */
internal sealed class ScreenRecorderEvent {
    object Reset : ScreenRecorderEvent()
}

/** The snapshot recorder: its state lives in the status publisher's flow. */
internal class ScreenRecorder(private val publisher: SnapshotStatusPublisher) {
    val controller = Controller()

    inner class Controller {
        fun dispatch(event: ScreenRecorderEvent) {
            when (event) {
                ScreenRecorderEvent.Reset -> publisher.snapshotStateFlow.value = SnapshotState.Idle
            }
        }
    }
}
