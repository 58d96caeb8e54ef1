// Stand-in for Firebase Performance's TransportManager (its metrics go to Firebase's servers): takes metrics and sends none.
package em;

import com.google.firebase.perf.v1.PerfMetric;

public class d_2 {
    public static final d_2 s = new d_2();

    public void d(PerfMetric.a_2 metric, gm.a_2 appState) {
    }
}
