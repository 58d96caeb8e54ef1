// Stand-in for the Datadog Flutter plugin's RUM event mapper (its mapping is Dart's, which isn't here): each event is kept and sent unchanged.
package com.datadoghq.flutter;

import java.util.ArrayList;
import java.util.List;

public class DatadogRumEventMapper {
    public final List<Object> mapped = new ArrayList<>();

    /** Maps one RUM event: with no mapper the event goes unchanged. */
    public static Object g(DatadogRumEventMapper mapper, rumevents.RumEventRecord event) {
        if (mapper != null) mapper.mapped.add(event);
        return event;
    }
    /** Maps a RUM event of another kind (R8 bodies per kind): kept and sent unchanged. */
    private static Object keep(DatadogRumEventMapper mapper, Object event) {
        if (mapper != null) mapper.mapped.add(event);
        return event;
    }

    public static Object b(DatadogRumEventMapper mapper, rum.MappedEvent event) {
        return keep(mapper, event);
    }

    public static Object c(DatadogRumEventMapper mapper, rumevents.RumEvent event) {
        return keep(mapper, event);
    }

    public static Object h(DatadogRumEventMapper mapper, rumevents.RumEvent event) {
        return keep(mapper, event);
    }

    public static Object k(DatadogRumEventMapper mapper, event.Hashing event) {
        return keep(mapper, event);
    }
}
