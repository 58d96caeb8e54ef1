// Stand-in for an unidentified library's installation reporter: keeps the last installation id reported.
package reporting;

public class InstallationReporter {
    public String lastInstallationId;
    public boolean lastForced;

    public void report(boolean forced, String installationId) {
        lastForced = forced;
        lastInstallationId = installationId;
    }
}
