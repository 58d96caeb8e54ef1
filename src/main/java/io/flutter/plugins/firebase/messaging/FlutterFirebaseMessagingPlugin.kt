package io.flutter.plugins.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import firebasecore.MethodTasks
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_messaging's plugin: channel plugins.flutter.io/firebase_messaging over FirebaseMessaging (the token and topics). */
class FlutterFirebaseMessagingPlugin : FlutterPlugin, FlutterFirebasePlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val pool = FlutterFirebasePlugin.cachedThreadPool
        MethodTasks(binding.binaryMessenger, "plugins.flutter.io/firebase_messaging", "firebase_messaging", mapOf(
            "Messaging#getToken" to { _, source ->
                pool.execute { source.setResult(mapOf("token" to Tasks.await(FirebaseMessaging.getInstance().token))) }
            },
            // {topic}
            "Messaging#subscribeToTopic" to { call, source ->
                pool.execute {
                    try {
                        Tasks.await(FirebaseMessaging.getInstance().subscribeToTopic(call.argument("topic")))
                        source.setResult(null)
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
            },
            "Messaging#unsubscribeFromTopic" to { call, source ->
                pool.execute {
                    try {
                        Tasks.await(FirebaseMessaging.getInstance().unsubscribeFromTopic(call.argument("topic")))
                        source.setResult(null)
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
            },
        ))
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_messaging", this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> =
        Tasks.forResult(mapOf("AUTO_INIT_ENABLED" to firebaseApp.isDataCollectionDefaultEnabled))

    override fun didReinitializeFirebaseCore(): Task<Void> = Tasks.forResult(null)
}
