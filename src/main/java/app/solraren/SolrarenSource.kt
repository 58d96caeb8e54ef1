/*
 * Sits between Heap and Solraren and keeps both sides on one session identity, the Golden Triplet.
 * Heap session starts and resumes push the triplet or its mapped metadata to Solraren. Heap
 * pageviews are forwarded at once, or held in deferredPageview while the stored triplet differs
 * from tripletProvider's current one. Solraren screen views open the gate and may become Heap
 * pageviews, which are kept for reissue. Heap event batches get Solraren replay properties through
 * applySolrarenProperties.
 */
package app.solraren

import analytics.solraren.SolrarenProperties
import analytics.solraren.PropertiesBatch
import android.os.Build
import android.os.ConditionVariable
import app.activity.ActivityInfo
import app.solraren.api.SolrarenApi
import app.solraren.sdk.SolrarenApiImpl
import app.integration.PageviewEventListener
import app.integration.SessionEventListener
import app.pageview.Pageview
import app.pageview.PageviewProperties
import app.pageview.SourceInfo
import app.session.GoldenTriplet
import app.util.ViewCoordinateUtils
import com.solraren.android.core.communication.heap.HeapInterface
import com.solraren.android.internal.features.bridge.heap.HeapExternalInterface
import app.solraren.ReplayGate
import io.heap.core.Heap
import io.heap.core.Options
import io.heap.core.api.plugin.contract.Source
import java.util.Date
import logging.Logger

/**
 * Heap source that passes Heap session starts and pageviews on to Solraren, and turns
 * Solraren screen views into Heap pageviews.
 */
class SolrarenSource(
    private val pageviewTrackingEnabled: Boolean,
    private val screenViewTrackingEnabled: Boolean,
    solrarenApi: SolrarenApiImpl,
    private val tripletProvider: ViewCoordinateUtils,
) : Source,
    HeapExternalInterface,
    PageviewEventListener,
    SessionEventListener {
    private val solrarenApi: SolrarenApi = solrarenApi

    // Opened whenever a Solraren screen view arrives.
    val gate = ReplayGate()
    /**
     * Set by setHeap. Until then extendOrCreateSession returns null.
     */
    private var heap: Heap.a? = null

    private val sourceName = "cs_integration"
    private val sourceVersion = "0.8.8"

    /**
     * Mutable box shared through IntegrationState, so objects built before the source exists can
     * reach it once IntegrationInitializer fills it.
     */
    class SourceHolder {
        var source: SolrarenSource? = null
    }

    /**
     * One-shot flag set through setCurrentSessionCameFromSolraren and cleared by the next
     * onSessionStart.
     */
    private var currentSessionCameFromSolraren = false

    private val defaultSourceInfo =
        SourceInfo(
            name = sourceName,
            version = sourceVersion,
            platform = "Android ${Build.VERSION.RELEASE}",
            properties = mapOf(),
        )

    /**
     * Last pageview tracked from a Solraren screen view. It is cleared when recording stops and
     * handed back by activePageview and reissuePageview.
     */
    var pageview: Pageview? = null
    private set
    // Most recently known Golden Triplet from our perspective.
    private var goldenTriplet: GoldenTriplet? = null

    override fun setHeap(h: Heap.a) {
        heap = h
    }

    override val name: String
        get() = sourceName
    /**
     * Taken from Solraren on each read, so Heap uses the same session timeout as
     * Solraren.
     */
    override val sessionTimeout: Int
        get() = solrarenApi.getSessionTimeout()

    override suspend fun onStartRecording(options: Options) {}

    /**
     * Dropping the pageview makes activePageview return null, and reissuePageview return null,
     * until another screen view is tracked.
     */
    override suspend fun onStopRecording() {
        pageview = null
    }

    /**
     * Needs setHeap to have run. The metadata comes from Heap.a.extendOrCreateSessionFromSolraren
     * at the current time and is mapped through SessionMetadataMapper, so non-numeric IDs also
     * give null.
     */
    override fun extendOrCreateSession(): HeapInterface.HeapMetadata? {
        Logger.logd(
            "SolrarenIntegrationSource.extendOrCreateSession called: ${solrarenApi.getSessionTimeout()}",
        )

        val h = heap
        if (h != null) {
            val d = Date()
            return Heap.a.extendOrCreateSessionFromSolraren(d)?.let(SessionMetadataMapper::toHeapMetadata)
        } else {
            return null
        }
    }

    override suspend fun onApplicationForegrounded(timestamp: Date) {}

    override suspend fun onApplicationBackgrounded(timestamp: Date) {}

    override suspend fun onActivityForegrounded(
        activity: ActivityInfo,
        timestamp: Date,
    ) {}

    /**
     * Set when a Heap pageview passes the checks in onTrackHeapPageview, and cleared by the next
     * Solraren screen view.
     */
    var hasPendingPageview = false
    var screenViewPending = false

    override suspend fun onSessionStart(
        sessionId: String,
        timestamp: Date,
        isNewSession: Boolean,
    ) {
        Logger.logd(
            "onSessionStart called for session $sessionId. currentSessionCameFromSolraren = ${currentSessionCameFromSolraren}.",
        )

        // Defer to triplet if we're "resuming" from Solraren (SR) having already seen a triplet.
        if (currentSessionCameFromSolraren) {
            // Cleared first, so only the session start right after the flag is set takes this
            // branch. Solraren's current triplet then replaces goldenTriplet even when it is null.
            currentSessionCameFromSolraren = false
            goldenTriplet = tripletProvider.currentTriplet()
            solrarenApi.setSessionStartData(goldenTriplet?.let(SessionMetadataMapper::toHeapMetadata))
        } else {
            // Otherwise the triplet is built from Heap's own IDs plus the new session ID, for
            // example environment "1", user "2" and session "3".
            val environmentId = Heap.getEnvironmentId()
            val userId = Heap.getUserId()

            // If either ID is missing, goldenTriplet keeps its old value and Solraren is not
            // told about this session.
            if (environmentId != null) {
                if (userId == null) {
                    Logger.logw(
                        "Heap/Solraren integration failed to retrieve user ID. Session start will not be sent to Solraren.",
                    )
                } else {
                    // Solraren is sent the triplet even when it equals goldenTriplet. Only the log
                    // and the assignment are skipped.
                    val triplet = GoldenTriplet(environmentId, userId, sessionId)
                    if (goldenTriplet != triplet) {
                        Logger.logd(
                            "onSessionStart: Updating golden triplet in SolrarenIntegrationSource from ${goldenTriplet} to ${triplet}.",
                        )
                        goldenTriplet = triplet
                    }
                    solrarenApi.setSessionStartTriplet(triplet)
                }
            } else {
                Logger.logw(
                    "Heap/Solraren integration failed to retrieve env ID. Session start will not be sent to Solraren.",
                )
            }
        }
    }

    /**
     * Unlike onSessionStart, this always adopts Solraren's current triplet and pushes its mapped
     * metadata, or null when that triplet is null or non-numeric.
     */
    override fun onSessionResume() {
        val triplet = tripletProvider.currentTriplet()
        if (goldenTriplet != triplet) {
            Logger.logd(
                "onSessionResume: Updating golden triplet in SolrarenIntegrationSource from $goldenTriplet to $triplet.",
            )
            goldenTriplet = triplet
        }
        solrarenApi.setSessionStartData(goldenTriplet?.let(SessionMetadataMapper::toHeapMetadata))
    }

    override fun onSolrarenScreenView(
        title: String,
        timestamp: Long,
        customVariables: Map<String, String>,
        fromSolraren: Boolean,
        source: HeapInterface.HeapSourceInfo?,
    ) {
        // The gate is opened before the early return below, so anything waiting on it is released
        // even when no pageview is tracked.
        Logger.logd("Opening condition variable (source = onSolrarenScreenView).")
        (gate.a as ConditionVariable).open()
        // Any screen view resets both pending flags, including screen views that are not tracked.
        hasPendingPageview = false
        screenViewPending = false
        // Screen views from Solraren are not tracked again as Heap pageviews. Nothing is
        // tracked when screen view tracking is off.
        if (fromSolraren || !screenViewTrackingEnabled) return

        // Only the component name and the custom variables are set. Title, uri and source
        // properties keep the builder's defaults.
        val builder = PageviewProperties.PageviewPropertiesBuilder()
        builder.componentOrClassName = title
        builder.properties.putAll(customVariables)
        val pageviewProperties =
            PageviewProperties(builder.componentOrClassName, builder.title, builder.uri, builder.sourceProperties, builder.properties)
        // The result becomes the pageview that reissuePageview and activePageview return.
        // Solraren's source info replaces the default, but its properties are dropped.
        pageview =
            Heap.trackPageview(
                pageviewProperties,
                Date(timestamp),
                (
                    source?.let { sourceInfo ->
                        SourceInfo(
                            name = sourceInfo.name,
                            version = sourceInfo.version,
                            platform = sourceInfo.platform,
                            properties = mapOf(),
                        )
                    } ?: defaultSourceInfo
                ),
            )
    }

    // Sends the pageview to Solraren right away, or holds it back while the triplet is out of date.
    override fun onTrackHeapPageview(
        subjectName: String?,
        timestamp: Date,
    ) {
        Logger.logd(
            "onTrackHeapPageview called for $subjectName. tripletHasChanged: ${hasTripletChanged()}.",
        )

        // With tracking off or no subject name, nothing is sent and hasPendingPageview keeps its
        // value.
        if (!pageviewTrackingEnabled || subjectName == null) return

        hasPendingPageview = true
        // A second deferral before flushDeferredPageview overwrites the first, so only the latest
        // held pageview is ever sent.
        if (!hasTripletChanged()) solrarenApi.setPageAndSendNativePageView(subjectName, timestamp.time) else deferredPageview = subjectName to timestamp
    }

    /**
     * Sends at most one held pageview and then clears it. Does nothing when none is held.
     */
    override fun flushDeferredPageview() {
        deferredPageview?.let { (subjectName, timestamp) ->
            solrarenApi.setPageAndSendNativePageView(subjectName, timestamp.time)
            deferredPageview = null
        }
    }

    override suspend fun reissuePageview(
        pageview: Pageview,
        sessionId: String,
        timestamp: Date,
    ): Pageview? {
        // The stored pageview is reused only for the session it was tracked in. The pageview
        // passed in is ignored.
        return if (this.pageview?.sessionInfo?.id == sessionId) this.pageview else null
    }

    override suspend fun activePageview(
        sessionId: String,
        timestamp: Date,
    ): Pageview? {
        return this.pageview
    }

    // Pageview held back until flushDeferredPageview is called.
    var deferredPageview: Pair<String, Date>? = null

    /**
     * Compares with equals, so a null goldenTriplet against a non-null current triplet counts as
     * changed, while two nulls do not.
     */
    fun hasTripletChanged(): Boolean {
        return goldenTriplet != tripletProvider.currentTriplet()
    }

    override fun setCurrentSessionCameFromSolraren(value: Boolean) {
        currentSessionCameFromSolraren = value
    }

    /**
     * Reads Solraren's replay properties for the batch timestamp and, when they pass the checks,
     * writes them into the batch and appends a cs: event. The batch is unchanged when they are
     * null or rejected.
     */
    fun applySolrarenProperties(event: PropertiesBatch) {
        val csProperties = solrarenApi.getReplayProperties(event.timestamp)

        Logger.logd("setSolrarenPropertiesOnTransformableEvent: ${csProperties}.")

        csProperties?.let {
            // Require a visitor ID and non-zero session and pageview numbers.
            if (csProperties.pageviewNumber == 0 || csProperties.sessionNumber == 0 ||
                csProperties.visitorId.length <= 0
            ) {
                Logger.logd("Rejecting SR properties: $csProperties.")
                return
            }

            // With projectId 5, visitorId v1, session 2, pageview 3 and relativeTimeMs 1500, the
            // event is cs:5%2Fv1%2F2%2F3%2F1500, where %2F is a percent-encoded slash.
            val environmentId = csProperties.projectId.toString()
            val userId = csProperties.visitorId
            val sessionId = csProperties.sessionNumber.toString()
            val pageviewId = csProperties.pageviewNumber.toString()
            // A zero or negative relative time becomes "0".
            val epTimestamp = if (csProperties.relativeTimeMs > 0) csProperties.relativeTimeMs.toString() else "0"
            event.properties = SolrarenProperties(environmentId, pageviewId, sessionId, epTimestamp, userId)
            event.events.add("cs:$environmentId%2F$userId%2F$sessionId%2F$pageviewId%2F$epTimestamp")
        }
    }
}
