// Stand-in for Firebase Remote Config's component (its values come from Firebase's servers): hands out the app's one config (FirebaseRemoteConfig) for a namespace.
package config

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ConfigComponent(private val app: FirebaseApp) {
    @Suppress("UNUSED_PARAMETER")
    fun get(namespace: String): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(app)
}
