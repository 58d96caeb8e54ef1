/*
 * Keeps counts by name in one JSON object file through TelemetryFileStore. store reads what is on
 * disk, adds each incoming count to the count of the same name, and rewrites the whole object.
 * fetch reads the file back as a StatisticRecord, and clear deletes it after a report.
 */
package com.solraren.android.internal.core.telemetry.storage;

import com.solraren.android.internal.core.telemetry.event.StatisticRecord;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts by name, added up on disk until a report is sent. Its suspending methods finish at once
 * and return their result.
 */
public final class TelemetryStatisticsStorage {
    private final TelemetryFileStore store;

    public TelemetryStatisticsStorage(File directory, String name) {
        this.store = new TelemetryFileStore(directory, name);
    }

    public Object store(StatisticRecord record, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        if (record != null) {
            // Read, add and rewrite: disk {"a":2} merged with a record {"a":3,"b":1} becomes
            // {"a":5,"b":1}.
            StatisticRecord all = fetchNow();
            for (java.util.Map.Entry<String, Long> entry : record.counts.entrySet()) {
                all.add(entry.getKey(), entry.getValue());
            }
            // The whole object is rewritten, so the file always holds the totals and never a log
            // of changes.
            store.write(new JSONObject(all.counts).toString());
        }
        return kotlin.Unit.INSTANCE;
    }

    public Object fetch(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return fetchNow();
    }

    StatisticRecord fetchNow() {
        StatisticRecord record = new StatisticRecord(new LinkedHashMap<>());
        String text = store.read();
        // A missing or unreadable file gives an empty record, so the first store starts from zero.
        if (text == null) return record;
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getLong throws on a value that is not a number, and the catch then returns the
                // entries already read before that key.
                record.add(key, json.getLong(key));
            }
        } catch (JSONException ignored) {
            // A damaged file counts as empty.
        }
        return record;
    }

    public void clear() {
        store.delete();
    }
}
