/*
 * Reports the replay SDK's project, visitor, session and screen numbers to the Heap side, and
 * keeps the Heap session metadata and triplet it is handed. getReplayProperties returns null until
 * both a project id and a known visitor id exist. It measures the session's age from the first
 * call that saw the current session number, so that call yields an age of 0.
 */
package app.solraren.sdk

import app.session.GoldenTriplet
import app.solraren.api.SolrarenApi
import com.solraren.android.Solraren
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.heap.HeapInterface
import com.solraren.android.core.features.preferences.PreferencesKey
import java.util.Date

/**
 * The Heap integration's view of the session-replay SDK: its visitor, session and screen numbers,
 * and the Heap session it was told of.
 */
class SolrarenApiImpl : SolrarenApi {
    @Volatile
    var sessionStartData: HeapInterface.HeapMetadata? = null
        private set
    @Volatile
    var sessionStartTriplet: GoldenTriplet? = null
        private set
    /** When the current replay session was first seen, by session number. */
    private var sessionSeen: Pair<Int, Long>? = null

    override fun getSessionTimeout(): Int = SESSION_TIMEOUT

    override fun setSessionStartData(metadata: HeapInterface.HeapMetadata?) {
        sessionStartData = metadata
    }

    override fun setSessionStartTriplet(triplet: GoldenTriplet) {
        sessionStartTriplet = triplet
    }

    override fun setPageAndSendNativePageView(name: String, timestampMillis: Long) = Solraren.send(name)

    /**
     * Synchronized because sessionSeen is read and then replaced. Two calls racing on a new
     * session could otherwise each store their own start time.
     */
    @Synchronized
    override fun getReplayProperties(date: Date): SolrarenApi.ReplayProperties? {
        val projectId = Solraren.getProjectId() ?: return null
        val visitorId = Solraren.getUserId().takeIf { it != Solraren.UNKNOWN } ?: return null
        val sessionNumber = Solraren.getSessionNumber()
        val pageviewNumber = CoreModule.instance?.preferencesStore?.getInt(PreferencesKey.SCREEN_NUMBER, 0) ?: 0
        // Example: the first call for session 3 at time 1000 stores (3, 1000) and gives an age of
        // 0. A call at 4000 gives 3000. Once the number turns to 4, the pair is replaced and the
        // age starts again from 0.
        val seen = sessionSeen?.takeIf { it.first == sessionNumber } ?: (sessionNumber to date.time).also { sessionSeen = it }
        return SolrarenApi.ReplayProperties(projectId, visitorId, sessionNumber, pageviewNumber, date.time - seen.second)
    }

    companion object {
        const val SESSION_TIMEOUT = 1_800_000
    }
}
