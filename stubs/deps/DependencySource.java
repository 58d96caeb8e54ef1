// Stand-in for a Firebase component's deferred dependency (renamed): firebase-common's served Provider.
package deps;

import com.google.firebase.inject.Provider;

public interface DependencySource<T> extends Provider<T> {
}
