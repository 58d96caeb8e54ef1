// Stand-in for a merged library's metric source (renamed): the cache whose size it reports.
package metrics

import android.util.LruCache

class SizedSource(val store: LruCache<*, *>)
