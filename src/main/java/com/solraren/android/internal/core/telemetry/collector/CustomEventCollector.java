/*
 * Holds a logger tagged CustomEventCollector and an insertion-ordered event map, and the
 * constructor creates both, with the map starting empty.
 */
package com.solraren.android.internal.core.telemetry.collector;

import com.solraren.android.core.features.logging.Logger;

import java.util.LinkedHashMap;

public final class CustomEventCollector {
    public final LinkedHashMap events;
    public final Logger log;

    public CustomEventCollector() {
        super();
        this.log = new Logger("CustomEventCollector");
        this.events = new LinkedHashMap();
    }
}
