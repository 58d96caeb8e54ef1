// Stand-in for Google datatransport's Event (renamed): one payload to upload.
package events;

public class TrackedEvent {
    public final Object payload;

    public TrackedEvent(Object payload) {
        this.payload = payload;
    }
}
