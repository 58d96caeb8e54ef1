// Stand-in for Google datatransport's Transport: where a library's events are sent for upload.
package transport;

public interface EventTransport<T> {
    void send(T event);
}
