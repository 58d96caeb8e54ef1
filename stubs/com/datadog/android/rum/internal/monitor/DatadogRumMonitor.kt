// Stand-in for Datadog's RUM monitor (events are a server's): its application scope and that scope's session scopes.
package com.datadog.android.rum.internal.monitor

class DatadogRumMonitor {
    @JvmField
    var g: ApplicationScope? = ApplicationScope()

    /** The application scope: q holds its child (session) scopes. */
    class ApplicationScope {
        @JvmField
        val q: MutableList<Any> = mutableListOf()
    }
}
