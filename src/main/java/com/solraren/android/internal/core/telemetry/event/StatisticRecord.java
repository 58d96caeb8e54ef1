package com.solraren.android.internal.core.telemetry.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts by name, kept between app runs until a report is sent.
 */
public final class StatisticRecord {
    public final Map<String, Long> counts;

    public StatisticRecord(Map<String, Long> counts) {
        this.counts = new LinkedHashMap<>(counts);
    }

    public void add(String name, long value) {
        Long current = counts.get(name);
        counts.put(name, (current == null ? 0L : current) + value);
    }
}
