// androidx.core's TraceCompat under the name a merged runnable uses: the served class.
package tracing;

public final class TraceHelper {
    private TraceHelper() {
    }

    public static void beginSection(String sectionName) {
        androidx.core.os.TraceCompat.beginSection(sectionName);
    }
}
