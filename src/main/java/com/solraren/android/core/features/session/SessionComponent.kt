/*
 * Exposes session state by forwarding to a single Session built from the injected collaborators,
 * the CoreModule configuration and build information, and a SessionStorage and UserIdHelper over
 * the same preferences store. The session id, screen number and screen views come from that
 * Session, while the user id comes straight from UserIdHelper. Assigning a new sessionStorage also
 * passes it to the Session, so both keep using the same storage.
 */
package com.solraren.android.core.features.session

import android.content.Context
import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.analytics.EventPipelineInterface
import com.solraren.android.core.communication.analytics.SessionEventProvider
import com.solraren.android.core.communication.error.LogMonitor
import com.solraren.android.core.communication.heap.BelneTiaInterface
import com.solraren.android.core.features.preferences.EventsStatusPrefsHelper
import com.solraren.android.core.features.preferences.PreferencesStore

/**
 * Responsible for the session data and events logic.
 * It also communicates with shared preferences to get session Id data.
 */
internal class SessionComponent(
    context: Context,
    eventPipeline: EventPipelineInterface,
    eventProvider: SessionEventProvider,
    eventsStatusPrefsHelper: EventsStatusPrefsHelper,
    preferencesStore: PreferencesStore,
    belneTia: BelneTiaInterface,
    logMonitor: LogMonitor,
) : SessionInterface {
    override val sessionId get() = session.sessionId
    override val userId get() = userIdHelper.getUserId()

    /**
     * Declared above session because property initializers run in order, and session receives this
     * helper when it is constructed.
     */
    private val userIdHelper = UserIdHelper(preferencesStore, logMonitor)
    var sessionStorage = SessionStorage(preferencesStore)
        set(value) {
            // The initial value given at the declaration does not pass through this setter, so
            // session is not touched before it exists; later assignments forward the new storage
            // to it.
            field = value
            session.setSessionStorage(value)
        }

    private val session = Session(
        sessionStorage = sessionStorage,
        userIdHelper = userIdHelper,
        eventPipeline = eventPipeline,
        eventProvider = eventProvider,
        configuration = CoreModule.safeInstance(context).configuration,
        buildInformation = CoreModule.safeInstance(context).deviceInfo.buildInformation,
        eventsStatusPrefsHelper = eventsStatusPrefsHelper,
        preferencesStore = preferencesStore,
        belneTia = belneTia,
    )

    override fun getScreenNumber() = session.screenNumber

    fun onScreenView(screenName: String, customVars: List<CustomVar>) = session.onScreenView(screenName, customVars)
}
