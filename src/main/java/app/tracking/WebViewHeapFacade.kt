// getHeapApi is internal to the core module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tracking

import android.content.Context
import android.os.Build
import app.failsafe.ErrorReporter
import app.tracking2.InteractionKind
import app.pageview.SourceInfo
import io.heap.core.Heap
import io.heap.core.Options
import java.util.Date

/**
 * Singleton entry point for a web view bridge. Each public call does nothing while
 * ErrorReporter.disabled is set, and otherwise forwards to the core API returned by
 * Heap.getHeapApi.
 */
data object WebViewHeapFacade {
	
	/**
	 * Rebuilt on every applyOptOut call.
	 */
	var pendingOptions: Options? = null
	/**
	 * Only the most recent deferred call is kept, because a later one overwrites it.
	 */
	var pendingInit: kotlin.Pair<kotlin.String, Options>? = null
	/**
	 * Source info attached to every tracked web view interaction.
	 */
	val webViewInfo: SourceInfo = SourceInfo("webview_bridge", "0.8.8", "Android ${Build.VERSION.RELEASE}", emptyMap())
	
	/**
	 * Any failure other than ThreadDeath goes to ErrorReporter instead of reaching the caller.
	 */
	fun initialize(environmentId: String, options: Options) {
		try {
			sendInitialize(environmentId, options)
		} catch (throwable: Throwable) {
			if (throwable is ThreadDeath) {
				throw throwable
			}
			ErrorReporter.report(throwable)
		}
	}

	// Without a core API yet, the call is kept and replayed by attachContext
	fun sendInitialize(environmentId: String, options: Options) {
		if (!ErrorReporter.disabled.get()) {
			val it = Heap.getHeapApi()
			val result: Unit?
			if (it != null) {
				it.startRecording(environmentId, options, Date())
				result = Unit
			} else {
				result = null
			}
			
			if (result == null) {
				pendingInit = Pair(environmentId, options)
			}
		}
	}

	/**
	 * The options are rebuilt from scratch on each call, and the core API, if one exists, is told
	 * at this moment that options changed.
	 */
	fun applyOptOut(optOut: Boolean) {
		if (!ErrorReporter.disabled.get()) {
			// the last argument is the default-parameter mask
			pendingOptions = Options(null, 0.0, false, optOut, false, optOut, false, 0, false, false, false, 0, 0L, 0, false, 65495)
			val it = Heap.getHeapApi()
			if (it != null) {
				it.onOptionsChanged(Date())
			}
		}
	}

	fun attachContext(context: Context, enabled: Boolean) {
		if (!ErrorReporter.disabled.get()) {
			Heap.getHeapApi(context).attach(enabled, Date())
			
			// The replay runs after attach and goes through initialize, so its failures are
			// reported.
			val it2 = pendingInit
			if (it2 != null) {
				initialize(it2.component1() as String, it2.component2() as Options)
				pendingInit = null
			}
		}
	}

	/**
	 * Interactions are dropped, not kept, while no core API exists, and each one is stamped with
	 * the current time.
	 */
	fun trackWebViewEvent(kind: InteractionKind, name: String, payload: String?) {
		if (!ErrorReporter.disabled.get())
		{
			val api = Heap.getHeapApi()
			
			if (api != null) {
				val date = Date()

				api.trackInteraction(kind, name, payload, webViewInfo, date)
			}
			
		}
	}

}
