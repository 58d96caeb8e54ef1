// Stand-in for Facebook's FileLruCache: only the clearing of its cache files.
package com.facebook.internal;

import java.io.File;

public final class FileLruCache {
    private FileLruCache() {
    }

    /** The clearCache body: deletes the given cache files. */
    public static void a(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
