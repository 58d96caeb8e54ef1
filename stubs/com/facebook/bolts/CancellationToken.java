// Stand-in for Facebook Bolts' CancellationToken: whether a task's work was asked to stop.
package com.facebook.bolts;

public class CancellationToken {
    public volatile boolean cancellationRequested;

    public boolean isCancellationRequested() {
        return cancellationRequested;
    }
}
