/*
 * Performs one of two lookups, picked by kind. Kind 0 reads a Pageview from a SessionCache by id.
 * Any other kind builds the preferences data store file for a Context; for a name of "settings"
 * the file is "settings.preferences_pb".
 */
package app.belnetia

import android.content.Context
import datastore.DataStoreFactory
import preferences.PreferencesName
import java.util.Date

class CachedSessionLookup(
        private val kind: Int,
        private val receiver: Any,
        private val argument: Any?
    ) : () -> Any? {
    override operator fun invoke(): Any? = when(kind) {
        0 -> with(receiver as SessionCache) {
            val sessionId = argument as String
            // A cache hit refreshes the session's access time.
            sessions[sessionId]?.first.also {
                // On a miss, return@also leaves the map untouched and the result is null.
                sessions[sessionId] = Pair(it ?: return@also, Date())
            }
        }
        else -> DataStoreFactory.dataStoreFile(
            receiver as Context,
            "${(argument as PreferencesName).name}.preferences_pb"
        )
    }
}
