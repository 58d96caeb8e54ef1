/*
 * Adds up how long the SDK ran, measured on the elapsed-realtime clock, into TelemetryTimeStorage
 * under the key "running_ms". start sets a baseline, and each stop or storeOnDisk adds the time
 * since that baseline and then moves the baseline to now, so one interval is never added twice.
 * collect reads the stored totals back as a JSON object, and clear deletes them once a report is
 * sent.
 */
package com.solraren.android.internal.core.telemetry.agent;

import com.solraren.android.internal.core.telemetry.storage.TelemetryTimeStorage;
import java.util.Collections;
import java.util.Map;
import org.json.JSONObject;

/**
 * Measures how long the SDK ran between start and stop, added up between two reports. Its
 * suspending methods finish at once and return their result.
 */
public final class TimeAgent implements TelemetryAgent {
    private final TelemetryTimeStorage storage;
    /**
     * -1 means start has not run yet; storeOnDisk then writes nothing.
     */
    private long startedAt = -1L;

    public TimeAgent(TelemetryTimeStorage storage) {
        this.storage = storage;
    }

    @Override
    public synchronized void start() {
        startedAt = android.os.SystemClock.elapsedRealtime();
    }

    @Override
    public Object stop(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return storeOnDisk(continuation);
    }

    public synchronized Object storeOnDisk(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        if (startedAt >= 0) {
            long now = android.os.SystemClock.elapsedRealtime();
            storage.store(Collections.singletonMap("running_ms", now - startedAt), continuation);
            // Moving the baseline makes each flush add only the new interval: started at 1000, a
            // flush at 4000 stores 3000, and a flush at 5000 adds 1000 for a total of 4000 on
            // disk.
            startedAt = now;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object collect(kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        // fetch returns the map built by fetchNow and ignores its continuation, so null is passed;
        // an empty or missing file gives "{}".
        return new JSONObject((Map<String, Long>) storage.fetch(null));
    }

    @Override
    public void clear() {
        storage.clear();
    }

    @Override
    public AgentEventSource getEventSource() {
        return AgentEventSource.TIME;
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
