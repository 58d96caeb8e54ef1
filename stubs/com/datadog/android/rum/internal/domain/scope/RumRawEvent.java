// Stand-in for Datadog's RUM raw event: one event the monitor hands its scopes.
package com.datadog.android.rum.internal.domain.scope;

public class RumRawEvent {
    public final String name;

    public RumRawEvent(String name) {
        this.name = name;
    }

    /** The keep-alive event: keeps the current session going. */
    public static final class KeepAlive extends RumRawEvent {
        public final long eventTime;

        public KeepAlive(long eventTime) {
            super("KeepAlive");
            this.eventTime = eventTime;
        }
    }
}
