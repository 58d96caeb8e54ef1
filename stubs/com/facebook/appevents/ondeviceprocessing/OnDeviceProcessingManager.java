// Stand-in for Facebook's OnDeviceProcessingManager: there is no on-device processing service, so custom events stay here.
package com.facebook.appevents.ondeviceprocessing;

import com.facebook.appevents.AppEvent;
import java.util.ArrayList;
import java.util.List;

public final class OnDeviceProcessingManager {
    static final List<AppEvent> customEvents = new ArrayList<>();

    private OnDeviceProcessingManager() {
    }

    /** The sendCustomEventAsync body: the event for the application id is kept. */
    public static synchronized void b(String applicationId, AppEvent event) {
        customEvents.add(event);
    }
}
