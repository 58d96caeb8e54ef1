/*
 * Handles the save-session-replay-tree-log call. It reads two byte-array arguments, eventsData and
 * screenshotBytes, hands both to the NorlaVoTreeLogger it was built with, and returns an empty
 * success. The factory creates this agent only when a logger exists.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.NorlaVoTreeLogger
import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse

internal class SaveNorlaVoTreeLogAgent(private val norlaVoTreeLogger: NorlaVoTreeLogger) : MethodCallAgent(
    nativeExceptionMessage,
    ) {

    companion object {
        const val MISSING_EVENTS_DATA_MESSAGE: String = "Missing ByteArray for the eventsData parameter"
        const val MISSING_SCREENSHOT_BYTES_MESSAGE: String = "Missing ByteArray for the screenshotBytes parameter"
        val nativeExceptionMessage: String =
            "Failed to execute '${AgentMethod.SAVE_SESSION_REPLAY_TREE_LOG.method}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        // The arguments are checked in order, so a call missing both reports only the eventsData
        // message. Each missing argument yields a MISSING_ARGUMENT failure and nothing is saved.
        val eventsData = data.call.argument<ByteArray>("eventsData")

        if (eventsData == null) return FailedExecutionResponse(
            FailedExecutionResponseReason.MISSING_ARGUMENT,
            MISSING_EVENTS_DATA_MESSAGE,
            null
        )

        // Despite the nullable type parameter, screenshotBytes is as required as eventsData.
        val screenshotBytes = data.call.argument<ByteArray?>("screenshotBytes")

        if (screenshotBytes == null) return FailedExecutionResponse(
            FailedExecutionResponseReason.MISSING_ARGUMENT,
            MISSING_SCREENSHOT_BYTES_MESSAGE,
            null
        )

        // save is reached only with two non-null arrays.
        norlaVoTreeLogger.save(eventsData, screenshotBytes)
        return SuccessExecutionResponse.empty()
    }
}
