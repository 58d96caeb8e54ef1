// Stand-in for Firebase Performance's app state monitor (renamed): the subscribers it would tell of foreground and background.
package appstate;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AppStateTracker {
    private static final AppStateTracker instance = new AppStateTracker();

    public final Set<WeakReference<Object>> subscribers = new HashSet<>();

    public static AppStateTracker getInstance() {
        return instance;
    }
}
