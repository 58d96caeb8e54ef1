// Stand-in for Play services location's client (R8 name; the service runs in Play services on a device): its listener
// registrations by key (C), the features the service supports (E) and the connected service (w()).
package qg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class w {
    public final Map<Object, Object> C = new HashMap<>();
    public final Set<String> features = new HashSet<>();
    private final w0_2 service = new w0_2();

    public boolean E(String feature) {
        return features.contains(feature);
    }

    public Object w() {
        return service;
    }
}
