/*
 * Bridges Firebase Cloud Messaging to Dart in two directions. Dart's token and topic calls run on
 * the shared FlutterFire thread pool, block there on the Firebase task, and then complete the
 * MethodTasks source with either a value or the exception. Pushes take the other path: the
 * companion's dispatcher hands each intent to the instance held in current. That instance turns
 * the intent's extras into a map, posts it to Dart on the main looper, and blocks the calling
 * thread until Dart answers or a minute passes. current is set on construction and on attach, and
 * it is cleared on detach only while it still points at this instance.
 */
package io.flutter.plugins.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import firebasecore.MethodTasks
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import messaging.ServiceDispatcher
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_messaging's plugin: channel plugins.flutter.io/firebase_messaging over FirebaseMessaging (the token and topics). */
class FlutterFirebaseMessagingPlugin : FlutterPlugin, FlutterFirebasePlugin {
    /**
     * Taken from the MethodTasks wrapper on attach and nulled on detach; onMessage reaches it only
     * through a safe call.
     */
    private var channel: MethodChannel? = null

    /** A push's message, as Dart reads it: its id, sender and data (the intent's other extras). */
    private fun onMessage(intent: Intent) {
        // A push without extras gets an empty bundle, so messageId and from come out null and data
        // comes out empty.
        val extras = intent.extras ?: Bundle()
        val data = HashMap<String, Any?>()
        for (key in extras.keySet()) {
            // For example, extras {google.message_id: "7", from: "42", score: "5"} give data
            // {score: "5"}. Bundle.getString yields null for a value that is not a String, so such
            // keys map to null.
            if (!key.startsWith("google.") && key != "from" && key != "collapse_key") data[key] = extras.getString(key)
        }
        val message = mapOf("messageId" to extras.getString("google.message_id"), "from" to extras.getString("from"), "data" to data)
        // Count of one: whichever of the three result callbacks fires first releases the waiting
        // thread.
        val delivered = CountDownLatch(1)
        // Flutter channels must be called on the platform's main thread, so the call is posted
        // there while this thread goes on to wait.
        main.post {
            channel?.invokeMethod("Messaging#onMessage", message, object : MethodChannel.Result {
                override fun success(result: Any?) = delivered.countDown()
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = delivered.countDown()
                override fun notImplemented() = delivered.countDown()
            })
        }
        // The service's work lasts until Dart has taken the message; FCM ends it if that takes too long.
        delivered.await(1, TimeUnit.MINUTES)
    }

    init {
        // Registering here lets the dispatcher reach an instance before it is attached, while
        // channel is still null.
        current = this
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val pool = FlutterFirebasePlugin.cachedThreadPool
        channel = MethodTasks(binding.binaryMessenger, "plugins.flutter.io/firebase_messaging", "firebase_messaging", mapOf(
            "Messaging#getToken" to { _, source ->
                pool.execute {
                    try {
                        // Tasks.await throws on a failed or interrupted task, and the catch hands
                        // that exception to the source; on success Dart receives {"token": value}.
                        source.setResult(mapOf("token" to Tasks.await(FirebaseMessaging.getInstance().token)))
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
            },
            // {topic}
            "Messaging#subscribeToTopic" to { call, source ->
                pool.execute {
                    try {
                        // Blocks this pool thread until the subscription task finishes; on success
                        // the reply carries null.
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
        )).channel
        // Registration under the channel's name lets the core plugin ask this plugin for constants
        // and for reinitialization.
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_messaging", this)
        // Setting current again restores it when an engine re-attaches after an earlier detach
        // cleared it.
        current = this
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        // The identity check stops an older instance that detaches from clearing a newer
        // instance's registration.
        if (current === this) current = null
    }

    /**
     * Reads the default FirebaseMessaging instance and returns the value as an already completed
     * task.
     */
    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> =
        Tasks.forResult(mapOf("AUTO_INIT_ENABLED" to FirebaseMessaging.getInstance().isAutoInitEnabled))

    /**
     * Nothing is reset here; the returned task is already complete.
     */
    override fun didReinitializeFirebaseCore(): Task<Void> = Tasks.forResult(null)

    companion object {
        // One handler on the main looper serves every instance's posts.
        private val main = Handler(Looper.getMainLooper())
        // Volatile because attach and detach write this field on the main thread, while the
        // dispatcher reads it from the service's thread.
        @Volatile private var current: FlutterFirebaseMessagingPlugin? = null

        /** Hands each push to the attached plugin (the app's messaging service). */
        @JvmField val dispatcher = ServiceDispatcher({ intent -> current?.onMessage(intent) })
    }
}
