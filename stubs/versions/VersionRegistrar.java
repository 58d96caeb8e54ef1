// Stand-in for Firebase platform-info's global library-version registrar (renamed; its constructor is package-private in the served firebase-common): the versions registered outside the component runtime.
package versions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VersionRegistrar {
    /** The one registrar, made on first use by the component factory. */
    public static volatile VersionRegistrar instance;
    private final Set<LibraryVersion> versions = new HashSet<>();

    public synchronized void registerVersion(String libraryName, String version) {
        versions.add(LibraryVersion.create(libraryName, version));
    }

    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        return Collections.unmodifiableSet(new HashSet<>(versions));
    }
}
