// Stand-in for Facebook's SessionEventsState: the events of one app waiting to be sent.
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public class SessionEventsState {
    public final List<AppEvent> events = new ArrayList<>();
}
