// Stand-in for Firestore's MemoryComponentProvider (renamed; Firestore is a server's): the client's parts over a cache kept in memory.
package firestore.components;

import com.google.firebase.firestore.g_2;

public class MemoryComponentProvider {
    public final g_2 settings;

    public MemoryComponentProvider(g_2 settings) {
        this.settings = settings;
    }
}
