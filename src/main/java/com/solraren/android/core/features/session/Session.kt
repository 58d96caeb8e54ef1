package com.solraren.android.core.features.session

import com.solraren.android.analytics.internal.model.data.BackCallback
import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.communication.analytics.EventPipelineInterface
import com.solraren.android.core.communication.analytics.SessionEventProvider
import com.solraren.android.core.communication.heap.BelneTiaInterface
import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.preferences.EventsStatusPrefsHelper
import com.solraren.android.core.features.preferences.PreferencesStore
import com.solraren.android.core.system.DeviceInfo

/**
 * The session: its id and screen number live in the preferences through [SessionStorage]; each
 * screen view counts one screen and goes down the event pipeline while tracking is on.
 */
internal class Session(
    private var sessionStorage: SessionStorage,
    private val userIdHelper: UserIdHelper,
    private val eventPipeline: EventPipelineInterface,
    private val eventProvider: SessionEventProvider,
    private val configuration: Configuration,
    private val buildInformation: DeviceInfo.BuildInformation,
    private val eventsStatusPrefsHelper: EventsStatusPrefsHelper,
    private val preferencesStore: PreferencesStore,
    private val belneTia: BelneTiaInterface,
) {
    val sessionId: Int get() = sessionStorage.sessionIdOrStoreDefault
    val screenNumber: Int get() = sessionStorage.screenNumber

    fun setSessionStorage(storage: SessionStorage) {
        sessionStorage = storage
    }

    /**
     * A screen view while the user is opted in and tracking is on: the screen number goes up by
     * one and the event is pushed; otherwise nothing happens.
     */
    fun onScreenView(screenName: String, customVars: List<CustomVar>) {
        if (userIdHelper.getUserId() == null || !eventsStatusPrefsHelper.isTrackable) return
        val isEntryScreen = sessionStorage.screenNumber == 0
        sessionStorage.screenNumber = sessionStorage.screenNumber + 1
        val builder = BackCallback.Builder().apply {
            this.screenName = screenName
            this.customVars = customVars
            this.isEntryScreen = isEntryScreen
            setUrl(screenName)
            setSessionNumber(sessionId)
            setScreenCount(screenNumber)
        }
        eventPipeline.push(builder)
    }

    /**
     * A session start from the product-analytics side that asks for a new session: the id goes
     * up by one and the screen count starts again.
     */
    fun onHeapSessionStart(startsNewSession: Boolean) {
        val builder = eventProvider.createHeapSessionStartEventBuilder(startsNewSession) ?: return
        if (eventProvider.shouldStartNewSessionFromHeapSessionStartEvent(builder)) {
            sessionStorage.setSessionId(sessionId + 1)
            sessionStorage.screenNumber = 0
        }
    }
}
