package com.solraren.android.internal.features.norlavo.processing.viewappearance

import android.util.LruCache

internal class ViewAppearanceSettings {
    internal class EntrySizer : LruCache<String, Boolean>(MAX_CACHE_SIZE) {
        // Approximate memory footprint of an entry, driven by the key's characters
        override fun sizeOf(key: String, value: Boolean): Int {
            // A 10-character key counts as 36.
            return key.length * 2 + 16
        }
    }
    companion object {
        /**
         * Equals 131072 and is passed to the base class constructor.
         */
        private const val MAX_CACHE_SIZE = 128 * 1024
    }
}
