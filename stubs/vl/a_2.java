// Stand-in for Firebase Performance's AppStateMonitor: one instance per process.
package vl;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }
}
