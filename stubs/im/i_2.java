// Stand-in for Firebase Remote Config's custom-signals holder (R8 name): the signals kept for the next fetch, set on its executor.
package im;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class i_2 {
    public final Executor b;
    public final Map<String, String> signals = new HashMap<>();

    public i_2() {
        this(Executors.newSingleThreadExecutor());
    }

    public i_2(Executor executor) {
        this.b = executor;
    }
}
