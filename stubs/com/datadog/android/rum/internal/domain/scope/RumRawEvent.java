// Stand-in for Datadog's RUM raw event: one event the monitor hands its scopes.
package com.datadog.android.rum.internal.domain.scope;

public class RumRawEvent {
    public final String name;

    public RumRawEvent(String name) {
        this.name = name;
    }
}
