// Stand-in for Firebase Performance's transport manager (its metrics go to Firebase's servers): the state its start (lifecycle/f_2 kind 2) fills, and the events queued until then.
package com.google.firebase.perf.transport;

import android.content.Context;
import app.events.EventDispatcher;
import appcore.HostApp;
import appstate.AppStateTracker;
import com.google.firebase.perf.v1.ApplicationInfo;
import config.PerfConfig;
import deps.DependencySource;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import sending.SenderFactory;
import transport.LogSender;
import transport.PendingEvent;
import transport.RateLimiter;

public class EventTransport implements EventDispatcher {
    public static final EventTransport instance = new EventTransport();

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final ConcurrentLinkedQueue<PendingEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public HostApp app;
    public Context appContext;
    public String packageName;
    public PerfConfig config;
    public RateLimiter rateLimiter;
    public AppStateTracker appStateTracker;
    public DependencySource<SenderFactory> senderFactorySource;
    public LogSender logSender;
    public ApplicationInfo.Builder applicationInfoBuilder;

    /** A queued event, once started: handed to the log sender. */
    @Override
    public void dispatch(String eventName, Object eventData) {
        logSender.send(eventName, eventData);
    }
}
