// Stand-in for Firebase Crashlytics' report text encoding (renamed): UTF-8.
package report;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encoding {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Encoding() {
    }
}
