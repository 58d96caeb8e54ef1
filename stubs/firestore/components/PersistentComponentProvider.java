// Stand-in for Firestore's SQLiteComponentProvider (renamed; Firestore is a server's): the client's parts over a cache kept on disk.
package firestore.components;

import com.google.firebase.firestore.g_2;

public class PersistentComponentProvider extends MemoryComponentProvider {
    public PersistentComponentProvider(g_2 settings) {
        super(settings);
    }
}
