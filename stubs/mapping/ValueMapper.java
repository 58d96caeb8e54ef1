// Stand-in for Datadog's event mapper interface (renamed): gives back the event to send.
package mapping;

public interface ValueMapper {
    Object map(Object value);
}
