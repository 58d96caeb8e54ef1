// Stand-in for Firebase platform-info's library version (renamed; package-private in the served firebase-common): a library's name and version.
package versions;

public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion() {
            @Override
            public String getLibraryName() {
                return libraryName;
            }

            @Override
            public String getVersion() {
                return version;
            }
        };
    }
}
