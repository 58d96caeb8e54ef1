/*
 * Applies one state-refresh result by running plugin hooks and queuing follow-up actions in a
 * fixed order. The invoke method reads the change flags from the snapshot and handles, in turn,
 * stopping, recording and user changes, starting, session start, trace reset, session and pageview
 * emission, and recording timeouts. Source and bridge hooks run synchronously through runBlocking,
 * with sources before bridges. Event-producing actions are handed to the controller's state queue,
 * and those needing a properties batch are skipped when it is null.
 */
package app.tracking

import app.api.ActivityContext
import analytics.solraren.PropertiesBatch
import logging.Logger2
import app.pageview.SourceInfo
import app.state.RefreshResult
import app.throttle.Throttle
import app.trace.TraceManager
import app.web.WebViewSupport
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.common.proto.*
import io.heap.core.api.plugin.contract.Source
import io.heap.core.web.contract.WebViewIntegration
import kotlinx.coroutines.runBlocking
import java.util.Date

class ApplyRecordingState(
	val snapshot: RefreshResult,
	val sessionConfig: PropertiesBatch?,
	val sources: Map<String, Source>,
	val bridges: List<RuntimeBridge>,
	val context: TrackingController,
	val timestamp: Date,
	val isForeground: Boolean,
	val appState: ActivityContext?,
	val webViewInfo: SourceInfo?
) : () -> Any? {
	/**
	 * The state values are read once before any hook runs, so every hook and queued action below
	 * receives the same values.
	 */
	override operator fun invoke(): Unit {
		val container = context.traceManagerHolder
		val listeners = context.stateQueue
		val priorState = snapshot.environment
		val manager = priorState.state
		
		val currentSessionInfo = manager.p()
		
		val currentPageviewInfo = manager.q()
		val changes = snapshot.changes
		val previousPageview = priorState.pageview
		
		// The properties action is queued ahead of every other action this method may queue.
		if (sessionConfig != null) {
			listeners.enqueue(ApplyPropertiesAction(context, sessionConfig))
		}
		
		// Stopping is only propagated when recording is not started again in the same change
		if (changes.stoppedRecording) {
			if (!changes.startedRecording) {
				
				// Each source's stop hook completes before the next one starts, and each
				// completion is logged at level 6.
				for (entry in sources.entries) {
					runBlocking { sourceStopRecordingCoroutine(entry) }
					Logger2.log(
						6,
						null,
						"Source " + entry.key + " has completed all work related to stopRecording.",
						null
					)
				}
				
				for (bridge in bridges) {
					runBlocking { bridgeStopRecordingCoroutine(bridge) }
					
					Logger2.log(
						6,
						null,
						"Bridge of type " + bridge::class.java.getSimpleName() + " has completed all work related to stopRecording.",
						null
					)
				}
				
			}
		}
		
		if (changes.recordingChanged) {
			listeners.enqueue(RecordingStateAction(context, manager, timestamp, changes))
		}
		
		if (changes.userChanged) {
			listeners.enqueue(UserChangeAction(context, manager))
		}
		
		// Start hooks receive the prior environment, the change set, the foreground flag, the
		// timestamp and the optional activity. After all sources and bridges finish, settings.q()
		// is multiplied by 1000 for setIntervalMillis, so 15 becomes 15000 and 1.5 becomes 1500.
		if (changes.startedRecording) {
			for (entry in sources.entries) {
				runBlocking {
					sourceStartRecordingCoroutine(
						entry,
						priorState,
						changes,
						isForeground,
						timestamp,
						appState
					)
				}
				
				Logger2.log(
					6,
					null,
					"Source " + entry.key + " has completed all work related to startRecording",
					null
				)
			}
			
			for (bridge in bridges) {
				runBlocking {
					bridgeStartRecordingCoroutine(
						bridge,
						priorState,
						changes,
						isForeground,
						timestamp,
						appState
					)
				}
				
				Logger2.log(
					6,
					null,
					"Bridge of type " + bridge::class.java.getSimpleName() + " has completed all work related to startRecording.",
					null
				)
			}
			
			(context.asyncPipeline.value as Throttle).setIntervalMillis((priorState.settings.q() * 1000L).toLong())
			
		}
		
		// Only the queued session-start action depends on the properties batch; the trace and the
		// plugin hooks run regardless. If a trace manager is present, it begins with the change's
		// trace before the hooks and ends after all of them.
		if (changes.sessionStarted) {
			
			if (sessionConfig != null) {
				listeners.enqueue(SessionStartAction(currentPageviewInfo, currentSessionInfo, manager, changes, timestamp, sessionConfig, context))
			}
			
			val traceManager = container.target as TraceManager?
			if (traceManager != null) {
				traceManager.begin(changes.trace)
			}
			
			for (entry in sources.entries) {
				runBlocking { sourceSessionStartedCoroutine(entry, currentSessionInfo, timestamp) }
			}

			for (bridge in bridges) {
				runBlocking { bridgeSessionStartedCoroutine(bridge, currentSessionInfo, timestamp) }
			}
			(container.target as TraceManager?)?.end()
		}
		
		// This runs after any session-start trace above has already been ended.
		if (changes.traceReset) {
			(container.target as TraceManager?)?.reset()
		}
		
		// The session event also carries the pageview from before this refresh and the web view
		// source info.
		if (changes.emitSession) {
			if (sessionConfig != null) {
				listeners.enqueue(SessionEventAction(context, manager, currentSessionInfo, timestamp, sessionConfig, previousPageview, webViewInfo))
			}
		}
		
		if (changes.emitPageview) {
			if (sessionConfig != null) {
				listeners.enqueue(PageviewEventAction(currentPageviewInfo, currentSessionInfo, manager, changes, timestamp, sessionConfig, context))
			}
		}
		
		// Recording-start is queued after the session and pageview events. A timeout action is
		// added unless settings.l() returns -1, which acts as the value that skips it.
		if (changes.startedRecording) {
			listeners.enqueue(RecordingStartAction(context, manager, currentSessionInfo, timestamp, priorState))
			
			if (priorState.settings.l() != -1L) {
				listeners.enqueue(RecordingTimeoutAction(context, priorState))
			}
		}
		
		// Web views are refreshed once, whether the session started, the user changed or both, and
		// only when a WebViewIntegration is present.
		if (changes.sessionStarted || changes.userChanged) {
			val dispatcher = WebViewSupport.integration.value as WebViewIntegration?
			dispatcher?.updateAllWebViews(manager, timestamp, null)
		}
	}
}
