// Stand-in for Datadog's event mapper interface (renamed): gives back the event to send, or null to drop it.
package eventmapper;

public interface EventMapping {
    Object map(Object event);
}
