/*
 * Turns app visibility changes into queued notifications for every registered source and runtime
 * bridge. On each change it copies the registry's sources into a list, takes the bridge set,
 * stamps one Date, and enqueues a foreground or background action on the controller's callback
 * queue. Any other state is only logged. When the queued action runs, it walks the sources first
 * and then the bridges, blocking on each suspending call in turn, so a slow plugin delays every
 * one after it.
 */
package app.tracking

import app.api.AppVisibilityStateListener
import logging.Logger2
import app.lifecycle.AppVisibility
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import kotlinx.coroutines.runBlocking
import java.util.ArrayList
import java.util.Date

class AppVisibilityListener(val api: TrackingController): AppVisibilityStateListener {
    override fun onAppVisibilityStateChanged(appState: AppVisibility.State) {
		
        val lastPointUpdateTimestamp = Date()
		
        val dispatcher = api.callbackQueue
		
        val linkedHashMap = api.pluginRegistry().sourcesById
        val sources = ArrayList<Source>(linkedHashMap.size)
		
        for (value in linkedHashMap.entries) {
            sources.add(value.value as Source)
        }
		
        val bridges = api.pluginRegistry().runtimeBridges
		
        // The match is on the ordinal: 1 enqueues the foreground action and 2 the background one,
        // while 0 or any other value is only logged, so reordering the State enum would silently
        // change this mapping.
        when (appState.ordinal) {
            1 -> dispatcher.enqueue(ForegroundDispatchAction(sources, bridges, lastPointUpdateTimestamp))
            2 -> dispatcher.enqueue(BackgroundDispatchAction(sources, bridges, lastPointUpdateTimestamp))
            else -> {
				Logger2.log(
					6,
					null,
					"SDK encountered an unknown app state.",
					null
				)
			}
		}
	}

	class ForegroundDispatchAction(
	val sources: ArrayList<Source>,
	val bridges: Set<RuntimeBridge>,
	val date: Date) : () -> Any?
	{

		override fun invoke(): Any? {
			for (source in sources) {
				runBlocking { applicationForegroundedCoroutine(source, date) }
			}
			for (bridge in bridges) {
				runBlocking { bridgeForegroundedCoroutine(bridge, date) }
			}
			return Unit
		}
	}
	
	class BackgroundDispatchAction(
		val sources: ArrayList<Source>,
		val bridges: Set<RuntimeBridge>,
		val date: Date) : () -> Any?
	{
		override fun invoke(): Any? {
			
			for (source in sources) {
				runBlocking { applicationBackgroundedCoroutine(source, date) }
				
			}
			
			for (bridge in bridges) {
				runBlocking { bridgeBackgroundedCoroutine(bridge, date) }
			}

			return Unit
		}
	}
}
