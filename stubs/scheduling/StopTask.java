// Stand-in for an unidentified library's stop task: asks its controller to stop a running job.
package scheduling;

import java.util.HashMap;
import java.util.Map;
import tokens.RunToken;

public class StopTask {
    public final Controller controller = new Controller();

    public static class Controller {
        public final Map<RunToken, Integer> stopped = new HashMap<>();

        public void stop(RunToken token, int reason) {
            stopped.put(token, reason);
        }
    }
}
