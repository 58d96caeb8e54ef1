// Stand-in for Firebase platform-info's user-agent publisher (renamed; its constructor is package-private in the served firebase-common): "name/version" of each library, the component's and the registrar's.
package versions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserAgentPublisher {
    private final Set<LibraryVersion> libraryVersions;
    private final VersionRegistrar registrar;

    public UserAgentPublisher(Set<LibraryVersion> libraryVersions, VersionRegistrar registrar) {
        this.libraryVersions = libraryVersions;
        this.registrar = registrar;
    }

    public String getUserAgent() {
        List<String> parts = new ArrayList<>();
        for (LibraryVersion version : libraryVersions) {
            parts.add(version.getLibraryName() + "/" + version.getVersion());
        }
        for (LibraryVersion version : registrar.getRegisteredVersions()) {
            parts.add(version.getLibraryName() + "/" + version.getVersion());
        }
        return String.join(" ", parts);
    }
}
