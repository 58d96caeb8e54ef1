/*
 * Holds the collaborators that a snapshot run shares: the view bitmap source, external-view
 * handling, status publishing, scroll scheduling, preferences and a coroutine dispatcher for
 * CPU-bound work. UiNodeSnapshotProcessor reads the bitmap factory, the external views processor
 * and the dispatcher from here. The recorder is created lazily on first access and then reused for
 * as long as this context lives.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import com.solraren.android.analytics.internal.features.clientmode.screencapture.ExternalViewsProcessor
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.ScreenRecorder
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.ScrollTaskScheduler
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.SnapshotStatusPublisher
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapProviderFactory
import com.solraren.android.core.features.preferences.PreferencesStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher defaults to Dispatchers.Default, and passing another one moves preview encoding
 * onto it.
 */
internal class SnapshotProcessorContext(
    val viewBitmapProviderFactory: ViewBitmapProviderFactory,
    val externalViewsProcessor: ExternalViewsProcessor,
    val snapshotStatusPublisher: SnapshotStatusPublisher,
    val snapshotPausingController: ScrollTaskScheduler,
    val preferencesStore: PreferencesStore,
    val dispatcherDefault: CoroutineDispatcher = Dispatchers.Default,
) {
    /** The snapshot's recorder, whose state the status publisher carries. */
    val recorder: ScreenRecorder by lazy { ScreenRecorder(snapshotStatusPublisher) }
}
