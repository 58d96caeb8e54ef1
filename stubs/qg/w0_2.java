// Stand-in for Play services location's service interface (R8 name): keeps each listener registration and completes its task.
package qg;

import com.google.android.gms.location.LocationRequest;
import java.util.ArrayList;
import java.util.List;

public class w0_2 {
    public final List<Object> registrations = new ArrayList<>();

    /** A registration under the new API: the registration, the request, and the callback completing the task. */
    public void C1(y_2 registration, LocationRequest request, o_2 callback) {
        registrations.add(registration);
        callback.source.setResult(null);
    }

    /** A registration under the old API. */
    public void O1(c0_2 update) {
        registrations.add(update);
        update.callback.source.setResult(null);
    }
}
