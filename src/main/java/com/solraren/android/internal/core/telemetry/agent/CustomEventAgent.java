/*
 * Each record call adds its details to a list under the event's name in the collector's map. Every
 * access to that map locks on the map itself. Draining turns each pair into one JSON line and
 * empties the map. stop writes the drained lines to storage. collect drains too, then reads every
 * stored line back and returns them under "events". clear empties both the map and storage.
 */
package com.solraren.android.internal.core.telemetry.agent;

import com.solraren.android.internal.core.telemetry.collector.CustomEventCollector;
import com.solraren.android.internal.core.telemetry.storage.TelemetryEventStorage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the SDK's named custom events, each with its details, between two reports. Its
 * suspending methods finish at once and return their result.
 */
public final class CustomEventAgent implements TelemetryAgent {
    private final CustomEventCollector collector;
    private final TelemetryEventStorage storage;

    public CustomEventAgent(CustomEventCollector collector, TelemetryEventStorage storage) {
        this.collector = collector;
        this.storage = storage;
    }

    @SuppressWarnings("unchecked")
    public void record(String name, Map<String, String> details) {
        // This lock is shared with drain and clear, so no event is added to a map that is being
        // emptied.
        synchronized (collector.events) {
            List<Map<String, String>> list = (List<Map<String, String>>) collector.events.get(name);
            // The first event of a name makes its list; repeats are appended, so duplicates stay,
            // in order.
            if (list == null) {
                list = new ArrayList<>();
                collector.events.put(name, list);
            }
            list.add(details);
        }
        // Logged after the lock is released.
        collector.log.d("Telemetry event " + name);
    }

    @Override
    public void start() {
    }

    @Override
    public Object stop(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return storeOnDisk(continuation);
    }

    public Object storeOnDisk(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        storage.store(drain(), continuation);
        return kotlin.Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private List<String> drain() {
        List<String> lines = new ArrayList<>();
        synchronized (collector.events) {
            for (Object entry : collector.events.entrySet()) {
                Map.Entry<String, List<Map<String, String>>> event = (Map.Entry<String, List<Map<String, String>>>) entry;
                for (Map<String, String> details : event.getValue()) {
                    try {
                        lines.add(new JSONObject().put("name", event.getKey()).put("details", new JSONObject(details)).toString());
                    } catch (JSONException ignored) {
                        // A name JSON can't hold is left out.
                    }
                }
            }
            // Emptied inside the same lock as the reading, so no event goes into two drains.
            collector.events.clear();
        }
        return lines;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object collect(kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        // Events recorded since the last stop are written first, so the fetch below returns them
        // too. As a result, collect also moves memory to disk.
        storage.store(drain(), null);
        List<String> lines = (List<String>) storage.fetch(null);
        JSONArray array = new JSONArray();
        for (String line : lines) {
            try {
                array.put(new JSONObject(line));
            } catch (JSONException ignored) {
                // A damaged line is left out.
            }
        }
        try {
            // A JSONArray under a fixed key does not make put throw; the catch only meets the
            // checked exception.
            return new JSONObject().put("events", array);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void clear() {
        synchronized (collector.events) {
            collector.events.clear();
        }
        storage.clear();
    }

    @Override
    public AgentEventSource getEventSource() {
        return AgentEventSource.CUSTOM_EVENT;
    }

    @Override
    public int getPriority() {
        // Telemetry sorts agents by this number in ascending order.
        return 5;
    }
}
