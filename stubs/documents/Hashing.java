// Stand-in for Cloud Firestore's local document (renamed; its local store is a server's mirror): found, known to be missing, or unknown to the cache.
package documents;

public class Hashing {
    private final Boolean found;

    /** true: the cache holds the document; false: the cache knows it doesn't exist; null: the cache can't tell. */
    public Hashing(Boolean found) {
        this.found = found;
    }

    public boolean isFoundDocument() {
        return Boolean.TRUE.equals(found);
    }

    public boolean isNoDocument() {
        return Boolean.FALSE.equals(found);
    }
}
