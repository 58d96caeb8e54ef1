package com.solraren.android.internal.core.telemetry.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The names of the events an agent saw, kept on disk until a report is sent. Its suspending
 * methods finish at once and return their result.
 */
public final class TelemetryEventStorage {
    private final TelemetryFileStore store;

    public TelemetryEventStorage(File directory, String name) {
        this.store = new TelemetryFileStore(directory, name);
    }

    public Object store(List<String> events, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        if (events != null) {
            List<String> all = new ArrayList<>(fetchNow());
            all.addAll(events);
            store.write(new JSONArray(all).toString());
        }
        return kotlin.Unit.INSTANCE;
    }

    public Object fetch(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return fetchNow();
    }

    List<String> fetchNow() {
        List<String> events = new ArrayList<>();
        String text = store.read();
        if (text == null) return events;
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) events.add(array.getString(i));
        } catch (JSONException ignored) {
            // A damaged file counts as empty.
        }
        return events;
    }

    public void clear() {
        store.delete();
    }
}
