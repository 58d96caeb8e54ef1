/*
 * Keeps named millisecond totals in the file "time.json" through TelemetryFileStore. store reads
 * the totals on disk, adds each incoming duration to the total of the same name, and rewrites the
 * whole object. fetch returns the totals as a map, and clear deletes the file after a report.
 */
package com.solraren.android.internal.core.telemetry.storage;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named durations in milliseconds, added up on disk until a report is sent. Its suspending
 * methods finish at once and return their result.
 */
public final class TelemetryTimeStorage {
    private final TelemetryFileStore store;

    public TelemetryTimeStorage(File directory) {
        // The file name is fixed, so every instance built on the same directory reads and writes
        // the same file.
        this.store = new TelemetryFileStore(directory, "time");
    }

    public Object store(Map<String, Long> times, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        if (times != null) {
            Map<String, Long> all = fetchNow();
            for (Map.Entry<String, Long> entry : times.entrySet()) {
                Long current = all.get(entry.getKey());
                // An absent name starts from 0: disk {"running_ms":3000} plus {"running_ms":1000}
                // stores 4000.
                all.put(entry.getKey(), (current == null ? 0L : current) + entry.getValue());
            }
            store.write(new JSONObject(all).toString());
        }
        return kotlin.Unit.INSTANCE;
    }

    public Object fetch(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return fetchNow();
    }

    Map<String, Long> fetchNow() {
        Map<String, Long> times = new LinkedHashMap<>();
        String text = store.read();
        // A missing or unreadable file gives an empty map, so the first store starts from zero.
        if (text == null) return times;
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSON object keys are unique, so put gives the same result as adding here.
                times.put(key, json.getLong(key));
            }
        } catch (JSONException ignored) {
            // A damaged file counts as empty.
        }
        return times;
    }

    public void clear() {
        store.delete();
    }
}
