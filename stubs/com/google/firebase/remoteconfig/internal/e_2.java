// Stand-in for Firebase Remote Config's metadata client (R8 name; the backoff is a server's answer): the realtime stream's failed connections and when the backoff ends.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

public class e_2 {
    /** No backoff: a time already past. */
    public static final Date g = new Date(-1L);

    public int failedStreams;
    public Date backoffEnd = g;

    public synchronized void e(int failedStreams, Date backoffEnd) {
        this.failedStreams = failedStreams;
        this.backoffEnd = backoffEnd;
    }
}
