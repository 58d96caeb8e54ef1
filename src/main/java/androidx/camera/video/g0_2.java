/*
 * Bundles five deferred actions into one Runnable: the int given at construction picks the branch,
 * and the two Object slots carry that branch's receiver and argument, cast only when run executes.
 * Branches pass a VideoCapture and surface to VideoCapture.d, remove an entry from a store, report
 * a Flutter method result, fail an expired request, or force an event upload and then release a
 * latch.
 */
package androidx.camera.video;

import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.fragment.app.s0_2;

import errors.RequestError;

import events.TrackedEvent;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.CountDownLatch;

import logging.LogTags;


import requests.RequestModel;

import runtime.DefaultTransport;
import runtime.DeliveryContext;
import runtime.DeliveryRuntime;

import screens.ScreenGraphResult;

import senders.EventSender;

import transport.ComposeNodeBuilder;
import transport.EventTransport;

// Runs one of several captured tasks, chosen by switching_field.
public final class g0_2 implements Runnable {
    /**
     * Values 0 to 3 pick the matching case; any other value falls through to the event-upload
     * default.
     */
    public final int switching_field;
    public final Object target;
    public final Object argument;

    public g0_2(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.switching_field;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                VideoCapture.d((VideoCapture) target, (DeferrableSurface) argument);
                return;
            case 1:
                s0_2 fragmentStore = (s0_2) target;
                s0_2.b_2 entry = (s0_2.b_2) argument;
                // The entry is removed from both b and c so it leaves each collection.
                fragmentStore.b.remove(entry);
                fragmentStore.c.remove(entry);
                return;
            case 2:
                Throwable th = (Throwable) target;
                MethodChannel.Result result = (MethodChannel.Result) argument;
                // A non-null throwable becomes an error with code "exception" and its message;
                // null means success with no value.
                if (th != null) {
                    result.error("exception", th.getMessage(), th);
                    return;
                } else {
                    result.success(null);
                    return;
                }
            case 3:
                ScreenGraphResult screenGraphResult = (ScreenGraphResult) target;
                RequestModel requestModel = (RequestModel) argument;
                requestModel.uri.getPath();
                // The listener receives the request's id with a fixed "Request expired" error.
                screenGraphResult.listener.onFailure(requestModel.id, new RequestError("Request expired"));
                return;
            default:
                EventSender eventSender = (EventSender) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                // Any Exception from the upload path is caught, so the latch below is still
                // counted down and a waiting thread can proceed even when delivery fails.
                try {
                    EventTransport<TrackedEvent> eventTransport = eventSender.transport;
                    ComposeNodeBuilder composeNodeBuilder = ComposeNodeBuilder.HIGHEST;
                    // Only a DefaultTransport exposes the transport context needed to request an
                    // upload; other transports only log a warning.
                    if (eventTransport instanceof DefaultTransport) {
                        // The context is copied with HIGHEST priority and passed, with the value
                        // 1, to the shared runtime's uploader.
                        DeliveryContext deliveryContext = ((DefaultTransport) eventTransport).transportContext.withPriority(composeNodeBuilder);
                        DeliveryRuntime.getInstance().uploader.upload(deliveryContext, 1);
                    } else {
                        String tag = LogTags.tagFor("ForcedSender");
                        // The message is only formatted when warnings are enabled for this tag.
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", eventTransport));
                        }
                    }
                } catch (Exception unused) {
                }
                countDownLatch.countDown();
                return;
        }
    }
}
