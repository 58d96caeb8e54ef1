package store;

/** Stand-in for Glide's thumbnail query (renamed), held by store.ContentContext. */
public interface ComposeScreenGraphProvider {
}
