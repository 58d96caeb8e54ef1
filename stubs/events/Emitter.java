// An unidentified library's event emitter (renamed): a merged runnable hands its listener an event.
package events;

public class Emitter {
    public final Listener listener;

    public Emitter(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEvent(Event event);
    }
}
