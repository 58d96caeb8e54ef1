/*
 * Counts by name in memory under the agent's lock. Stopping hands the pending counts to storage
 * and empties them. collect reads the stored record and adds the pending counts without clearing
 * anything. clear wipes memory and storage together.
 */
package com.solraren.android.internal.core.telemetry.agent;

import com.solraren.android.internal.core.telemetry.event.StatisticRecord;
import com.solraren.android.internal.core.telemetry.storage.TelemetryStatisticsStorage;
import java.util.LinkedHashMap;
import org.json.JSONObject;

/**
 * An agent that counts by name while it runs and adds its counts to its storage when it stops.
 * Its suspending methods finish at once and return their result.
 */
public abstract class CountingAgent implements TelemetryAgent {
    protected final TelemetryStatisticsStorage storage;
    /**
     * The map keeps names in first-counted order.
     */
    protected final StatisticRecord pending = new StatisticRecord(new LinkedHashMap<>());
    private final AgentEventSource source;
    private final int priority;

    protected CountingAgent(TelemetryStatisticsStorage storage, AgentEventSource source, int priority) {
        this.storage = storage;
        this.source = source;
        this.priority = priority;
    }

    public synchronized void count(String name, long value) {
        pending.add(name, value);
    }

    @Override
    public AgentEventSource getEventSource() {
        return source;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void start() {
    }

    @Override
    public Object stop(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return storeOnDisk(continuation);
    }

    public synchronized Object storeOnDisk(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        // Runs under the agent's lock, and pending is emptied only after the store call, so no
        // count slips in between.
        storage.store(new StatisticRecord(pending.counts), continuation);
        pending.counts.clear();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object collect(kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        // The stored record is read outside the lock, so counting is not held up by the read; only
        // the merge takes the lock.
        StatisticRecord record = (StatisticRecord) storage.fetch(null);
        synchronized (this) {
            for (java.util.Map.Entry<String, Long> entry : pending.counts.entrySet()) {
                record.add(entry.getKey(), entry.getValue());
            }
        }
        // Each counted name becomes a key of the returned object.
        return new JSONObject(record.counts);
    }

    @Override
    public synchronized void clear() {
        pending.counts.clear();
        storage.clear();
    }
}
