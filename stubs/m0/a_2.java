// Stand-in for CameraX's BackportedFixManager (R8 name): which issue fixes this device's build carries.
package m0;

import java.util.Collections;
import kotlin.LazyKt;

public class a_2 {
    public final Registry a = new Registry();

    /** The fixed issue ids, read once: a stock build reports none. */
    public static final class Registry {
        public final Object a = LazyKt.lazy(Collections::emptySet);
    }
}
