// Stand-in for Crashlytics' holder of its NDK component, set once the component is available.
package crashlytics;

import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsNativeHolder {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
