// Stand-in for Facebook's AppEvent: one named app event.
package com.facebook.appevents;

public class AppEvent {
    public final String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
