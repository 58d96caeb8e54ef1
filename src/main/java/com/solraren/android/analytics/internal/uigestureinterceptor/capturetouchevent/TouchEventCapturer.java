/*
 * Creates one touch event buffer and passes that same instance to a new dispatcher, so the tracker
 * field and the dispatcher share state. Listeners are held through weak references and start as an
 * empty list.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class TouchEventCapturer {
    public final TouchEventTracking.TouchEventBuffer tracker;
    public final TouchEventDispatcher dispatcher;
    public final List<WeakReference<TouchEventListener>> listeners;

    public TouchEventCapturer() {
        TouchEventTracking.TouchEventBuffer buffer = new TouchEventTracking.TouchEventBuffer();
        tracker = buffer;
        dispatcher = new TouchEventDispatcher(buffer);
        listeners = new ArrayList<>();
    }
}
