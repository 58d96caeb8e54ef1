// Stand-in for Datadog's data-cleanup strategy (R8 name): the storage root (a), the state (b) and feature (c) whose folder is
// cleared, and the logger (d).
package z7;

import com.braintreepayments.api.s5_2;
import logger.InternalLogger;

public class d_2 {
    public final s5_2 a;
    public final Object b;
    public final Object c;
    public final InternalLogger d;

    public d_2(s5_2 root, Object state, Object feature, InternalLogger logger) {
        this.a = root;
        this.b = state;
        this.c = feature;
        this.d = logger;
    }
}
