// Stand-in for Firebase Crashlytics' build-id info of a native library (renamed): its architecture, name and build id.
package report;

public final class LibraryInfo {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public LibraryInfo(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }
}
