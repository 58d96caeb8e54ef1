// Stand-in for Datadog's RUM monitor (events are a server's): its application scope, the events it takes, and its keep-alive.
package com.datadog.android.rum.internal.monitor

import android.os.Handler
import android.os.Looper
import com.datadog.android.rum.internal.domain.scope.RumRawEvent

class DatadogRumMonitor {
    @JvmField
    var g: ApplicationScope = ApplicationScope()

    /** The handler the keep-alive is posted on. */
    @JvmField
    val c = Handler(Looper.getMainLooper())

    /** The keep-alive: keeps the current session going. */
    @JvmField
    val h = Runnable { A(RumRawEvent("KeepAlive")) }

    /** The events handed to the scopes, in order. */
    @JvmField
    val events = mutableListOf<RumRawEvent>()

    /** Hands an event to the scopes. */
    fun A(event: RumRawEvent) {
        events.add(event)
    }

    /** Hands an event to the scopes, as a posted keep-alive does. */
    fun z(event: RumRawEvent) = A(event)

    /** The application scope: q holds its child (session) scopes. */
    class ApplicationScope {
        @JvmField
        val q: MutableList<Any> = mutableListOf()
    }

    companion object {
        /** How long after an event the keep-alive is sent. */
        @JvmField
        val k: Long = 300_000L
    }
}
