package com.solraren.android.internal.features.norlavo.processing

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.events.ScreenInsertionEvent

/**
 * Keeps the last captured tree and turns a new capture into a screen insertion when the screen
 * looks different, or when an initial insertion is due.
 */
internal class NorlaVoProcessor {
    var initialInsertionEnabled = true
    var cachedViewLight: ViewLight? = null
    private var cachedLook: List<String> = emptyList()

    @Synchronized
    fun collectEvents(viewLight: ViewLight, timestamp: Long): List<NorlaVoEvent> {
        val look = viewLight.flatten().map {
            "${it.recordingId} ${it.posX},${it.posY} ${it.width}x${it.height} ${it.isMasked} ${it.text} ${it.viewBitmapHash} ${it.backgroundColor}"
        }
        val changed = initialInsertionEnabled || look != cachedLook
        initialInsertionEnabled = false
        cachedViewLight?.takeIf { it !== viewLight }?.let { ViewLight.recycleRecursive(it) }
        cachedViewLight = viewLight
        cachedLook = look
        return if (changed) listOf(ScreenInsertionEvent(viewLight, timestamp)) else emptyList()
    }
}
