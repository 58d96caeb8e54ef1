/*
 * Pairs the mutable flow that carries snapshot states with a logger tagged "SnapshotStatus", so a
 * capture use case can emit states and log failures through one object.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.SnapshotState
import com.solraren.android.core.features.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Publishes snapshot status.
 *
 * See SnapshotState for supported states.
 */
internal class SnapshotStatusPublisher(val snapshotStateFlow: MutableStateFlow<SnapshotState>) {
    val logger = Logger("SnapshotStatus")
}
