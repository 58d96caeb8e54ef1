// An unidentified library's request list with its value cache (renamed): a merged runnable adds a request, caches its value and tells the change.
package graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import requests.RequestModel;
import values.ModelValue;

public class ComposeScreenGraphProvider {
    public final List<RequestModel> requests = new ArrayList<>();
    public final Cache cache = new Cache();
    public final Runnable onChanged;

    public ComposeScreenGraphProvider(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public static class Cache {
        public final Map<Object, ModelValue> valuesByKey = new HashMap<>();
    }
}
