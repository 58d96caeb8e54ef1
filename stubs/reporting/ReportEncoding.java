// Stand-in for Crashlytics' report encoder (renamed; reports go to a server): a report as JSON text.
package reporting;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import reporting.model.Report;

public final class ReportEncoding {
    public static final ReportEncoding ENCODER = new ReportEncoding();

    private ReportEncoding() {
    }

    public void encode(OutputStream stream, Report report) throws IOException {
        stream.write(new JSONObject(report.fields).toString().getBytes(StandardCharsets.UTF_8));
    }
}
