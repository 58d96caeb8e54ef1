// Stand-in for Crashlytics' report with its session id (its reports go to a server): the session and the file the report was written to.
package crashlytics;

import java.io.File;

public final class CrashlyticsReportWithSessionId {
    private final Object report;
    private final String sessionId;
    private final File reportFile;

    public CrashlyticsReportWithSessionId(Object report, String sessionId, File reportFile) {
        this.report = report;
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public Object getReport() {
        return report;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
