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
}
