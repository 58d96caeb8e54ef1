// Stand-in for an unidentified library's event source (R8 name): the listener a merged class implements.
package ll;

public final class EventSource {
    private EventSource() {
    }

    public interface Listener {
        void onEvent(Event event);
    }
}
