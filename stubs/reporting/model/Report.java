// Stand-in for Crashlytics' report model (renamed; reports go to a server): the report's fields by name, in order.
package reporting.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Report {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public Report set(String name, Object value) {
        fields.put(name, value);
        return this;
    }
}
