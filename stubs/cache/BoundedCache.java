package cache;

/** Stand-in for Glide's thumbnail file service (renamed), called by store.ContentContext. */
public final class BoundedCache {
    public final int capacity;

    public BoundedCache(int capacity) {
        this.capacity = capacity;
    }
}
