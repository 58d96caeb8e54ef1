/*
 * Turns a Remote Config instance's settings, fetch state and parameter values into plain maps for
 * Dart, and holds the realtime listener registrations by app name. Only execute touches that
 * shared map: it removes each registration, then empties it.
 */
package plugin

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** FlutterFire's remote config plugin: how a config and its values are handed to Dart. */
object ConfigPlugin {
    /** The realtime update listeners Dart's streams hold, by app name. */
    @JvmField
    val listeners = java.util.concurrent.ConcurrentHashMap<String, FirebaseRemoteConfig.ConfigUpdateListenerRegistration>()

    /** Removes every update listener (firebase_core was reinitialized). */
    fun execute() {
        // Each registration is removed before the map is cleared, so none stays attached after its
        // entry is gone.
        listeners.values.forEach { it.remove() }
        listeners.clear()
    }

    @JvmStatic
    fun getConfigProperties(remoteConfig: FirebaseRemoteConfig): Map<String, Any?> {
        // Read once, so all four values come from the same info object.
        val info = remoteConfig.info
        return hashMapOf(
            "fetchTimeout" to info.configSettings.fetchTimeoutInSeconds,
            "minimumFetchInterval" to info.configSettings.minimumFetchIntervalInSeconds,
            "lastFetchTime" to info.fetchTimeMillis,
            "lastFetchStatus" to when (info.lastFetchStatus) {
                FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS -> "success"
                FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE -> "failure"
                // Any status other than these three reads as "noFetchYet".
                FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED -> "throttle"
                else -> "noFetchYet"
            }
        )
    }

    /**
     * Each value goes to Dart as raw bytes, with its source beside it.
     */
    @JvmStatic
    fun parametersToMap(parameters: Map<String, FirebaseRemoteConfig.FirebaseRemoteConfigValue>): Map<String, Any> =
        parameters.mapValues { (_, value) ->
            mapOf(
                "value" to value.asByteArray(),
                "source" to when (value.source) {
                    FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> "default"
                    // Any other source reads as "static".
                    FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> "remote"
                    else -> "static"
                }
            )
        }
}
