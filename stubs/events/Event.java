// An unidentified library's empty event (renamed) that a merged runnable emits.
package events;

public class Event {
}
