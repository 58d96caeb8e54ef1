/*
 * Gathers telemetry about the SDK itself. API calls pass through apiUsageCollector, whose stream
 * feeds the public-usage agent. Custom events and measurements go straight to their agents, so
 * before start they are dropped. start builds the agents once. sendReportIfDue then stops them,
 * merges each agent's data into one JSON object keyed by its source, and posts it. After a
 * successful post it records the send in preferences, then clears and restarts every agent. Both
 * methods lock the same object, so a report never overlaps startup.
 */
package com.solraren.android.internal.core.telemetry

import android.content.Context
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.utils.BuildConfigInstantiable
import com.solraren.android.internal.core.telemetry.agent.AppLifeCycleAgent
import com.solraren.android.internal.core.telemetry.agent.CustomEventAgent
import com.solraren.android.internal.core.telemetry.agent.PerformanceAgent
import com.solraren.android.internal.core.telemetry.agent.PublicUsageAgent
import com.solraren.android.internal.core.telemetry.agent.TelemetryAgent
import com.solraren.android.internal.core.telemetry.agent.TimeAgent
import com.solraren.android.internal.core.telemetry.collector.ApiUsageCollector
import com.solraren.android.internal.core.telemetry.collector.CustomEventCollector
import com.solraren.android.internal.core.telemetry.event.ApiUsageEvent
import com.solraren.android.internal.core.telemetry.policy.AppVersionChangedPolicy
import com.solraren.android.internal.core.telemetry.policy.ReportExpiredPolicy
import com.solraren.android.internal.core.telemetry.policy.ReportNotSentPolicy
import com.solraren.android.internal.core.telemetry.policy.TelemetryFeatureEnabledPolicy
import com.solraren.android.internal.core.telemetry.policy.TelemetryPolicy
import com.solraren.android.internal.core.telemetry.storage.TelemetryEventStorage
import com.solraren.android.internal.core.telemetry.storage.TelemetryStatisticsStorage
import com.solraren.android.internal.core.telemetry.storage.TelemetryTimeStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * The SDK's telemetry about itself: the agents count while it runs, and a report goes to the
 * server when the feature is on and a report policy is due (none sent yet, a new app version, or
 * the last one older than 14 days).
 */
object Telemetry {
    private val logger = Logger("Telemetry")
    private val apiUsageCollector = ApiUsageCollector()
    private val customEventCollector = CustomEventCollector()
    /**
     * Empty until start; being non-empty is what makes a second start return at once.
     */
    private var agents: List<TelemetryAgent> = emptyList()
    /**
     * Null until start; collect and measure use these to reach their agents.
     */
    private var customEventAgent: CustomEventAgent? = null
    private var performanceAgent: PerformanceAgent? = null
    /**
     * Null when the server URL was empty, which makes sendReportIfDue return false every time.
     */
    private var reportUrl: String? = null

    @JvmStatic
    fun collectApiCall(apiName: String) {
        apiUsageCollector.record(ApiUsageEvent(apiName))
    }

    @JvmStatic
    fun collect(key: String, entry: Map<String, Any?>) {
        // Each value becomes text, so a null detail is sent as "null".
        customEventAgent?.record(key, entry.mapValues { it.value.toString() }) ?: logger.d("Telemetry not started, dropped $key")
    }

    @JvmStatic
    fun collect(key: String, value: String) = collect(key, mapOf("value" to value))

    /**
     * The version and kind of the cross-platform framework the app runs on, and its own entries.
     */
    @JvmStatic
    fun telemetrySetXPFVersion(version: String) = collect("xpf_version", version)

    @JvmStatic
    fun telemetrySetXPFType(type: String) = collect("xpf_type", type)

    @JvmStatic
    fun telemetryCollect(key: String, value: String) = collect(key, value)

    @JvmStatic
    fun measure(name: String, value: Long) {
        // Silently ignored before start.
        performanceAgent?.measure(name, value)
    }

    /**
     * Creates the agents over their storages in the app's files directory and starts them; the
     * report check then runs on the SDK's worker thread.
     */
    @Synchronized
    internal fun start(context: Context, coreModule: CoreModule, serverUrl: String) {
        // A second call keeps the first agents and report URL, whatever arguments it gets.
        if (agents.isNotEmpty()) return
        val directory = context.filesDir
        val publicUsage = PublicUsageAgent(TelemetryStatisticsStorage(directory, "public_api_usage"))
        val custom = CustomEventAgent(customEventCollector, TelemetryEventStorage(directory, "custom_events"))
        val performance = PerformanceAgent(TelemetryStatisticsStorage(directory, "performance"))
        // Sorted by ascending priority, so start, stop, collect and clear reach the agents in that
        // order.
        agents = listOf(
            AppLifeCycleAgent(TelemetryStatisticsStorage(directory, "app_lifecycle")),
            publicUsage,
            TimeAgent(TelemetryTimeStorage(directory)),
            performance,
            custom,
        ).sortedBy { it.priority }
        customEventAgent = custom
        performanceAgent = performance
        // A server URL S becomes S/v1/telemetry.
        reportUrl = serverUrl.takeIf { it.isNotEmpty() }?.let { "$it/v1/telemetry" }
        // The Unconfined dispatcher runs each forward on the thread that emits, so API usage
        // reaches its agent without a thread switch.
        CoroutineScope(Dispatchers.Unconfined).launch {
            apiUsageCollector.stream.collect { publicUsage.onApiUsage(it) }
        }
        // Started after the usage stream is hooked up; AppLifeCycleAgent counts an app start here.
        agents.forEach { it.start() }
    }

    /**
     * The policies that make a report due, checked in order.
     */
    internal fun reportPolicies(coreModule: CoreModule): List<TelemetryPolicy> = listOf(
        ReportNotSentPolicy(coreModule.preferencesStore),
        AppVersionChangedPolicy(coreModule.deviceInfo, coreModule.preferencesStore),
        ReportExpiredPolicy(coreModule.preferencesStore),
    )

    /**
     * Sends a report when the feature is on and a policy is due; true when the server took it.
     */
    @Synchronized
    internal fun sendReportIfDue(coreModule: CoreModule, connection: HttpConnection = HttpConnection()): Boolean {
        // With no report URL, returns before touching the agents.
        val url = reportUrl ?: return false
        if (!TelemetryFeatureEnabledPolicy(coreModule.preferencesStore).isSatisfied) return false
        // The first satisfied policy, in reportPolicies order, is the one named in the report.
        val policy = reportPolicies(coreModule).firstOrNull { it.isSatisfied } ?: return false
        // Stopping moves each agent's in-memory data into its storage, so collect below sees
        // everything.
        agents.forEach { it.stop(null) }
        val report = JSONObject()
            .put("policy", policy.type)
            .put("sdk_version", BuildConfigInstantiable().csSdkVersion)
            .put("app_version_code", coreModule.deviceInfo.buildInformation.applicationVersionCode)
        // runBlocking holds this thread until every agent has returned its part; each part goes
        // under the agent's source key, e.g. "app_lifecycle".
        runBlocking { agents.forEach { report.put(it.eventSource.key, it.collect()) } }
        val response = connection.post(url, report.toString().toByteArray(), mapOf("Content-Type" to "application/json"))
        // Preferences stay unchanged on refusal, so the same policy is still due on the next call.
        if (!response.isSuccessful) {
            logger.w("Telemetry report refused: ${response.status}")
            return false
        }
        val store = coreModule.preferencesStore
        // Record that a report went out, when, and for which app version code.
        store.putBoolean(PreferencesKey.TELEMETRY_IS_REPORT_SENT, true)
        store.putLong(PreferencesKey.TELEMETRY_LAST_REPORT_SENT_TIME_STAMP, System.currentTimeMillis())
        store.putLong(PreferencesKey.TELEMETRY_CUSTOMER_APP_CODE_VERSION, coreModule.deviceInfo.buildInformation.applicationVersionCode)
        // Clearing first means the next report starts from empty; the restart then counts a fresh
        // app start.
        agents.forEach { it.clear() }
        agents.forEach { it.start() }
        return true
    }
}
