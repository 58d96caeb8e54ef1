/*
 * Groups the entry list, configuration object, EntryStore and ContentResolver that content
 * operations share, all assigned once in the constructor.
 */
package store;

import android.content.ContentResolver;

import cache.BoundedCache;

import java.util.ArrayList;

import storage.EntryStore;

public final class ContentContext {
    public static final BoundedCache DEFAULT_CACHE = new BoundedCache(8);
    public final EntryStore store;
    public final ComposeScreenGraphProvider config;
    public final ContentResolver resolver;
    /**
     * Every instance points at the same static BoundedCache built with 8, so cached data is shared
     * across all ContentContext objects.
     */
    public final BoundedCache cache = DEFAULT_CACHE;
    public final ArrayList entries;

    public ContentContext(ArrayList arrayList, ComposeScreenGraphProvider screenGraphProvider, EntryStore entryStore, ContentResolver contentResolver) {
        this.config = screenGraphProvider;
        this.store = entryStore;
        this.resolver = contentResolver;
        this.entries = arrayList;
    }
}
