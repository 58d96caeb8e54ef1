package auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import firebasecore.FlutterFireError
import firebasecore.MethodTasks
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_auth's plugin: channel plugins.flutter.io/firebase_auth; calls name their app (appName). */
class AuthPlugin : FlutterPlugin, FlutterFirebasePlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodTasks(binding.binaryMessenger, "plugins.flutter.io/firebase_auth", "firebase_auth", mapOf(
            // {appName, forceRefresh}: the signed-in user's ID token
            "User#getIdToken" to { call, source ->
                FlutterFirebasePlugin.cachedThreadPool.execute {
                    try {
                        val arguments = call.arguments as Map<*, *>
                        val user = getCurrentUser(arguments)
                        val forceRefresh = arguments["forceRefresh"] ?: throw NullPointerException("forceRefresh")
                        source.setResult(mapOf("token" to Tasks.await(user.getIdToken(forceRefresh as Boolean)).token))
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
            },
        ))
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_auth", this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> {
        val user = FirebaseAuth.getInstance(firebaseApp).currentUser
        return Tasks.forResult(if (user == null) emptyMap() else mapOf("APP_CURRENT_USER" to mapOf("uid" to user.uid)))
    }

    override fun didReinitializeFirebaseCore(): Task<Void> = Tasks.forResult(null)

    companion object {
        /** The signed-in user of the app the arguments name; none is the no-current-user error. */
        @JvmStatic fun getCurrentUser(arguments: Map<*, *>): FirebaseUser =
            FirebaseAuth.getInstance(FirebaseApp.getInstance(arguments["appName"] as String)).currentUser
                ?: throw FlutterFireError("no-current-user", "No user currently signed in.")
    }
}
