/*
 * Shared session cache: an insertion-ordered map from session id to its Pageview and last access
 * time, with a lock object kept beside it.
 */
package app.belnetia

import app.pageview.Pageview
import com.braintreepayments.api.s9_2
import java.util.Date
import java.util.LinkedHashMap

class SessionCache {
    @JvmField
    val lock: s9_2 = s9_2(3)

    @JvmField
    val sessions: LinkedHashMap<String, Pair<Pageview, Date>> = LinkedHashMap()
}
