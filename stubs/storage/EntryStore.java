package storage;

/** Stand-in for Glide's byte array pool (renamed), held by store.ContentContext. */
public interface EntryStore {
}
