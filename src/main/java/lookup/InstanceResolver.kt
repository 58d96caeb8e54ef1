package lookup

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations

/** firebase_app_installations' lookup: the installations of the app a call's arguments name ("appName"), one per app. */
class InstanceResolver {
    companion object {
        private val instances = HashMap<String, FirebaseInstallations>()

        @JvmStatic
        fun fromArguments(arguments: Map<*, *>): FirebaseInstallations {
            val app = FirebaseApp.getInstance(arguments["appName"] as String)
            return synchronized(instances) { instances.getOrPut(app.name) { FirebaseInstallations(app) } }
        }
    }
}
