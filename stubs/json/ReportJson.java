// Stand-in for Firebase Crashlytics' report JSON transform (renamed; Crashlytics is not served, its reports are a server's): the reader of one JSON object.
package json;

import android.util.JsonReader;
import java.io.IOException;

public final class ReportJson {
    private ReportJson() {
    }

    public interface ObjectReader {
        Object read(JsonReader reader) throws IOException;
    }
}
