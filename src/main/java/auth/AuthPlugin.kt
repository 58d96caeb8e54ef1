package auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import app.bridge.PluginHandlers
import firebasecore.FlutterFireError
import firebasemessages.GeneratedMessages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer
import firebasecore.MethodTasks
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_auth's plugin: channel plugins.flutter.io/firebase_auth; calls name their app (appName). */
class AuthPlugin : FlutterPlugin, FlutterFirebasePlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodTasks(binding.binaryMessenger, "plugins.flutter.io/firebase_auth", "firebase_auth", mapOf(
            // {appName, forceRefresh}: the signed-in user's ID token, by the tree's handler (camera2/impl/w kind 4)
            "User#getIdToken" to { call, source ->
                FlutterFirebasePlugin.cachedThreadPool.execute(androidx.camera.camera2.impl.w(source, this, call.arguments as Map<*, *>))
            },
        ))
        // pigeon FirebaseAuthHostApi.setLanguageCode [app (codec type 128: [appName, tenantId]), languageCode or null]: by the tree's handler
        BasicMessageChannel<Any>(binding.binaryMessenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthHostApi.setLanguageCode", Codec)
            .setMessageHandler(PluginHandlers())
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_auth", this)
    }

    /** firebase_auth's pigeon codec: 128 is the app ([appName, tenantId]). */
    object Codec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type == 128.toByte()) (readValue(buffer) as List<*>).let { GeneratedMessages.PigeonApp(it[0] as String, it.getOrNull(1) as String?) }
            else super.readValueOfType(type, buffer)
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
