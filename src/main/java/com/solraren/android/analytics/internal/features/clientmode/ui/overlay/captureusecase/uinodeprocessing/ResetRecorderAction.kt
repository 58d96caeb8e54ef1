/*
 * Dispatches Reset to the processor session's screen recorder controller; as a Function0 it can be
 * passed wherever a () -> Unit callback is expected.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.ScreenRecorderEvent

internal class ResetRecorderAction(
    private val processor: UiVerticalScrollNodeSnapshotProcessor
) : Function0<Unit>{
    override fun invoke() {
        processor.sessionContext.recorder.controller.dispatch(ScreenRecorderEvent.Reset)
    }
}
