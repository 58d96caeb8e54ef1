// Stand-in for Firestore's PersistentCacheSettings (renamed; Firestore is a server's): a cache kept on disk, up to a size.
package firestore.cache;

public final class PersistentCacheSettings {
    public final long sizeBytes;

    public PersistentCacheSettings(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }
}
