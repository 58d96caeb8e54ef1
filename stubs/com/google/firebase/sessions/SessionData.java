// Stand-in for Firebase Sessions' stored session data: the current session, when the app went to the background, per-process data.
package com.google.firebase.sessions;

public class SessionData {
    public final Object sessionDetails;
    public final Long backgroundTime;
    public final Object processDataMap;

    public SessionData(Object sessionDetails, Long backgroundTime, Object processDataMap) {
        this.sessionDetails = sessionDetails;
        this.backgroundTime = backgroundTime;
        this.processDataMap = processDataMap;
    }
}
