// Stand-in for Crashlytics' NDK component (native crash reports; no native code here).
package crashlytics;

public interface NativeComponent {
}
