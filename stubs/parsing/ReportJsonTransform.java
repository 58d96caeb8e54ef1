// Stand-in for Firebase Crashlytics' report JSON transform (renamed): the reader of a binary-image object.
package parsing;

import android.util.JsonReader;
import java.io.IOException;

public final class ReportJsonTransform {
    private ReportJsonTransform() {
    }

    public interface AllocationReader {
        Object readAllocation(JsonReader reader) throws IOException;
    }
}
