package app.solraren.api

import app.session.GoldenTriplet
import com.solraren.android.core.communication.heap.HeapInterface
import java.util.Date

/** What the Heap integration asks of the session-replay SDK. */
interface SolrarenApi {
    /** The replay session's timeout in milliseconds. */
    fun getSessionTimeout(): Int

    fun setSessionStartData(metadata: HeapInterface.HeapMetadata?)

    fun setSessionStartTriplet(triplet: GoldenTriplet)

    fun setPageAndSendNativePageView(name: String, timestampMillis: Long)

    /** Where the replay stands at [date], or null when it isn't recording. */
    fun getReplayProperties(date: Date): ReplayProperties?

    data class ReplayProperties(
        val projectId: Int,
        val visitorId: String,
        val sessionNumber: Int,
        val pageviewNumber: Int,
        val relativeTimeMs: Long,
    )
}
