/*
 * Bridges Dart and the native SDK. onMethodCall dispatches Dart calls on the method channel by
 * name, and two event channels carry push events back to Dart. Config.configure starts the SDK
 * from a settings map, saves those settings to private preferences, and registers a listener that
 * posts push events to the main thread. onAttachedToEngine replays the saved settings only when
 * one of the four checked singletons is still null, then opens the channels. pluginBinding is set
 * on attach and cleared on detach, and the branches that dereference it with !! must only run
 * between those two calls.
 */
package app.products

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.h_2
import androidx.core.content.edit
import com.braintreepayments.api.aa_2
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.Proxy
import app.utils.x_2

class EmarsysPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Only reached after the API 26 check in onMethodCall, because NotificationChannel does not
     * exist below it. Calling it again with an id that already exists does not add a second
     * channel. It needs pluginBinding, so it throws if the plugin is detached.
     */
    private fun createNotificationChannel(channelId: String, channelName: String, description: String) {
        val notificationManager = this.pluginBinding!!.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance).apply{
            this.description = description
        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Set in onAttachedToEngine and nulled in onDetachedFromEngine. The !! reads in configure,
     * updateConfig and createNotificationChannel throw if a call arrives outside that window.
     */
    private var pluginBinding: FlutterPlugin.FlutterPluginBinding? = null

    /**
     * Assigned in onAttachedToEngine. onDetachedFromEngine reads it, so detaching without a prior
     * attach would throw UninitializedPropertyAccessException.
     */
    private lateinit var methodChannel: MethodChannel

    /**
     * Streams the shared pushNotificationHandler's events to Dart.
     */
    private lateinit var pushNotificationEventChannel: EventChannel

    /**
     * Bound to the shared pushDataHandler on attach and unbound on detach.
     */
    private lateinit var pushDataEventChannel: EventChannel

    /**
     * The handlers live here rather than on an instance so that Config.configure, which has no
     * plugin instance, can reach the push sink. They outlive any single engine attachment.
     */
    companion object {
        /**
         * Handler to run stuff on android MAIN (UI) thread.
         */
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Its pendingEvents list buffers events posted while no Dart listener is attached.
         */
        val pushNotificationHandler = PushNotificationStreamHandler()
        val pushDataHandler = PushDataStreamHandler()

        /**
         * Wraps each map unchanged. The keys are not checked here, so a missing or wrongly typed
         * price, quantity or id only fails when a CartItem getter reads it.
         */
        fun toCartItems(array: List<Map<String, Any>>): ArrayList<CartItem> {
            return ArrayList(array.map { CartItem(it) })
        }
    }

    /**
     * Has no state of its own; the settings live in the preferences file and in the SDK.
     */
    object Config {
        /**
         * The file name is the app's package name followed by the fixed suffix in the literal, so
         * each app gets its own private file.
         */
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                "${context.packageName}_emarsys_plugin",
                Context.MODE_PRIVATE,
            )
        }

        /**
         * When either key is absent, the as String? cast yields null, and that null is passed to
         * the SDK and saved. A non-string value throws ClassCastException. The same map shape is
         * read back from preferences.all in onAttachedToEngine.
         */
        fun configure(context: Context, settings: Map<String, Any?>) {
            val mobileAppCode = settings["mobileEngageAppCode"] as String?
            val merchantId = settings["merchantId"] as String?

            ja.b_2.c(
                ma.j_2(
                    (context.applicationContext) as Application,
                    mobileAppCode,
                    merchantId,
                    emptyList(),
                    true,
                    null,
                    null,
                    false,
                ),
            )

            // The configured flag written here is what onAttachedToEngine checks before replaying
            // these settings.
            getPreferences(context).edit {
                putBoolean("configured", true)
                // Putting a null value removes the key, so a later replay reads the key as missing
                // and gets null back.
                putString("mobileEngageAppCode", mobileAppCode)
                putString("merchantId", merchantId)
            }

            // Forward push events to the push notification stream, queueing them until Dart listens.
            ja.b_2.b().a { _, eventName, payload ->
                val event = mapOf("name" to eventName, "payload" to payload.toString())
                // Posted because EventSink must be called on the main thread. Doing so also keeps
                // access to eventSink and pendingEvents on the same thread as onListen.
                mainHandler.post {
                    val sink = pushNotificationHandler.eventSink
                    if (sink != null) {
                        sink.success(event)
                    } else {
                        // onListen later flushes these queued events in the order they were added.
                        pushNotificationHandler.pendingEvents.add(event)
                    }
                }
            }
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = flutterPluginBinding.binaryMessenger
        val context = flutterPluginBinding.applicationContext

        // Only reconfigure from the saved settings when the SDK is not already initialized.
        val needsReconfiguration =
            jc.c_2.a_2.a == null ||
            vc.a_2.a_3.a == null ||
            zd.a_2.a_3.a == null ||
            fb.a_2.a_3.a == null

        // If any of the four is null, the saved settings are replayed. For example, a process
        // whose preferences hold configured=true reconfigures here, while one without the flag
        // waits until Dart calls configure.
        if (needsReconfiguration) {
            val preferences = Config.getPreferences(context)
            // If the flag was never written it defaults to false, so nothing is replayed.
            if (preferences.getBoolean("configured", false)) {
                Config.configure(context, preferences.all)
            }
        }

        // Stored after the replay, because Config.configure takes the context directly and does
        // not need the binding.
        pluginBinding = flutterPluginBinding

        this.methodChannel = MethodChannel(messenger, "com.toolstation.mobile_app/emarsys")
        this.methodChannel.setMethodCallHandler(this)

        this.pushNotificationEventChannel = EventChannel(messenger, "com.toolstation.mobile_app/emarsys/push_notification")
        // Once this is set, Dart's listen reaches onListen, which flushes any events queued before
        // this point.
        this.pushNotificationEventChannel.setStreamHandler(pushNotificationHandler)

        this.pushDataEventChannel = EventChannel(messenger, "com.toolstation.mobile_app/emarsys/push_data")
        this.pushDataEventChannel.setStreamHandler(pushDataHandler)
    }

    /**
     * The handlers belong to the companion, so anything they still hold survives until the next
     * attach.
     */
    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.methodChannel.setMethodCallHandler(null)
        this.pushNotificationEventChannel.setStreamHandler(null)
        // Nulling the sink makes events posted after detach queue in pendingEvents instead of
        // going to the old engine's sink.
        pushNotificationHandler.eventSink = null
        this.pushDataEventChannel.setStreamHandler(null)
        this.pluginBinding = null
    }

    /**
     * Each branch either answers result directly or hands it to a callback object. Unknown method
     * names, and unknown type or eventName values, get notImplemented. An exception thrown by a !!
     * is returned to Dart as an error by the Flutter channel.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // These two values are checked with hb.a_2.c in setContact and clearContact to choose
        // which contact paths run.
        val mobileEngage = la.a_2.MOBILE_ENGAGE;
        val predict = la.a_2.PREDICT;

        when (call.method) {
            "configure" -> {
                // Throws if the plugin is detached.
                val context = this.pluginBinding!!.applicationContext

                // The unchecked cast relies on Dart sending a map. configure reads only
                // mobileEngageAppCode and merchantId from it.
                Config.configure(context, call.arguments as Map<String, *>)

                // The token fetch is asynchronous, and result.success below answers Dart before
                // the token is handed over. Only the success case has a listener.
                FirebaseMessaging
                    .getInstance()
                    .token
                    .addOnSuccessListener { pushToken ->
                        ja.b_2.b().d(pushToken, null)
                    }

                result.success(null)
            }

            "updateConfig" -> {
                val context = this.pluginBinding!!.applicationContext

                // configure runs first, so the saved preferences already hold the new values
                // before the live config is changed.
                Config.configure(context, call.arguments as Map<String, *>)

                // merchantId may be null and is passed on as is.
                val merchantId = call.argument<String>("merchantId")
                (h_2.d() as jc.b_2).n_3.c(merchantId)

                val mobileEngageAppCode = call.argument<String>("mobileEngageAppCode")
                // With no app code Dart is answered here. Otherwise the answer comes through
                // ConfigCallback, so only one of the two paths replies.
                if (mobileEngageAppCode == null) result.success(null)
                mobileEngageAppCode?.let {
                    (h_2.d() as jc.b_2).n_3.a(it, ConfigCallback(result))
                }
            }

            "setPushToken" -> {
                // A missing pushToken throws here, and the channel reports it to Dart as an error.
                // The answer comes through PushTokenCallback.
                val pushToken = call.argument<String>("pushToken")!!;
                ja.b_2.b().d(pushToken, PushTokenCallback(result));
            }

            "clearPushToken" -> {
                ja.b_2.b().c(ClearPushTokenCallback(result));
            }

            "getPushToken" -> {
                result.success(ja.b_2.b().b());
            }

            "registerAndroidNotificationChannels" -> {
                // Below Android O (API 26) the call answers null instead of true, so Dart can tell
                // the two outcomes apart.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Notification channels are not supported on older Android versions
                    result.success(null)
                    return
                }
                // Four fixed channels are created, and the names and descriptions the user sees
                // come from these literals.
                createNotificationChannel("general", "General messages", "Notifications that do not fall into our other specific categories of content.")
                createNotificationChannel("offers_info", "Offers & info", "Notifications about our latest offers and promotions.")
                createNotificationChannel("order_progress", "Order progress", "Notifications for when your order is dispatched & out for delivery or ready for collection..")
                createNotificationChannel("order_query", "Order query", "We’ll send you notifications if we have queries about your order preperation.")

                result.success(true)
            }

            "setContact" -> {
                // Dart may send the id as an Integer or a Long, so it is read as a Number and
                // narrowed with toInt. A missing argument throws through !!.
                val id = call.argument<Number>("contactFieldId")!!.toInt();
                val value = call.argument<String>("contactFieldValue")!!;

                // Only the mobile engage path receives this callback.
                val contactCallback = ContactCallback(this, result)

                // Set the mobile engage contact when mobile engage is enabled, or when neither mobile engage nor predict is enabled.
                if (hb.a_2.c(mobileEngage) || (!hb.a_2.c(mobileEngage) && !hb.a_2.c(predict))) {
                    // The internal object is wrapped twice with JDK dynamic proxies, first with
                    // qa.d_2 and then with qa.b_2 plus the components holder. A proxy implements
                    // only the interfaces of the object it wraps, so the cast to oc.i_2 throws
                    // ClassCastException unless that class implements it.
                    val mobileEngageInternal = x_2.g();
                    (aa_2.m() as jc.b_2).b_4.let { componentsHolder ->
                        val errorSafeMobile = Proxy.newProxyInstance(
                            mobileEngageInternal.javaClass.classLoader,
                            mobileEngageInternal.javaClass.interfaces,
                            qa.d_2(mobileEngageInternal),
                        ) as oc.i_2;
                        // Because this proxy wraps the first one, a call enters qa.b_2's handler
                        // first, and whatever that handler forwards enters qa.d_2's.
                        val threadSafeMobile = Proxy.newProxyInstance(
                            errorSafeMobile.javaClass.classLoader,
                            errorSafeMobile.javaClass.interfaces,
                            qa.b_2(errorSafeMobile, componentsHolder),
                        ) as oc.i_2;

                        // On this path the reply to Dart is left to contactCallback.
                        threadSafeMobile.a(id, value, contactCallback)
                    }
                }

                // Set the predict contact when predict is enabled.
                if (hb.a_2.c(predict)) {
                    val predictInternal = if (hb.a_2.c(predict)) { (h_2.d() as jc.b_2).s_3 } else { (h_2.d() as jc.b_2).t }
                    (aa_2.m() as jc.b_2).b_4.let { componentsHolder ->
                        val errorSafePredict = Proxy.newProxyInstance(
                            predictInternal.javaClass.classLoader,
                            predictInternal.javaClass.interfaces,
                            qa.d_2(predictInternal),
                        ) as xd.h_2;
                        val threadSafePredict = Proxy.newProxyInstance(
                            errorSafePredict.javaClass.classLoader,
                            errorSafePredict.javaClass.interfaces,
                            qa.b_2(errorSafePredict, componentsHolder),
                        ) as xd.h_2;

                        // g takes no callback, so the predict side gives nothing back.
                        threadSafePredict.g(id, value)
                        // Replies only when mobile engage is off. When both are on,
                        // contactCallback alone answers, so Dart never gets two replies.
                        if (!hb.a_2.c(mobileEngage)) result.success(null)
                    }
                }
            }
            
            "clearContact" -> {
                // The same flag table as in setContact picks the paths, and the reply follows the
                // same single-reply rule.
                val clearCallback = ClearContactCallback(result)

                // Clear the mobile engage contact when mobile engage is enabled, or when neither mobile engage nor predict is enabled.
                if (hb.a_2.c(mobileEngage) || (!hb.a_2.c(mobileEngage) && !hb.a_2.c(predict))) {
                    val mobileEngageInternal = x_2.g();
                    (aa_2.m() as jc.b_2).b_4.let { componentsHolder ->
                        val errorSafeMobile = Proxy.newProxyInstance(
                            mobileEngageInternal.javaClass.classLoader,
                            mobileEngageInternal.javaClass.interfaces,
                            qa.d_2(mobileEngageInternal),
                        ) as oc.i_2;
                        val threadSafeMobile = Proxy.newProxyInstance(
                            errorSafeMobile.javaClass.classLoader,
                            errorSafeMobile.javaClass.interfaces,
                            qa.b_2(errorSafeMobile, componentsHolder),
                        ) as oc.i_2;

                        // On this path clearCallback owns the reply.
                        threadSafeMobile.b(clearCallback);
                    }
                }

                // Clear the predict contact when predict is enabled.
                if (hb.a_2.c(predict)) {
                    val predictInternal = if (hb.a_2.c(predict)) { (h_2.d() as jc.b_2).s_3 } else { (h_2.d() as jc.b_2).t }
                    (aa_2.m() as jc.b_2).b_4.let { componentsHolder ->
                        val errorSafePredict = Proxy.newProxyInstance(
                            predictInternal.javaClass.classLoader,
                            predictInternal.javaClass.interfaces,
                            qa.d_2(predictInternal),
                        ) as xd.h_2;
                        val threadSafePredict = Proxy.newProxyInstance(
                            errorSafePredict.javaClass.classLoader,
                            errorSafePredict.javaClass.interfaces,
                            qa.b_2(errorSafePredict, componentsHolder),
                        ) as xd.h_2;

                        threadSafePredict.f();
                        // With mobile engage on, clearCallback answers instead, so this reply
                        // would be a second one.
                        if (!hb.a_2.c(mobileEngage)) result.success(null)
                    }
                }
            }

            "getHardwareId" -> {
                result.success((h_2.d() as jc.b_2).n_3.b());
            }

            "getSdkVersion" -> {
                result.success((h_2.d() as jc.b_2).n_3.sdkVersion);
            }

            "recommendProducts" -> {

                // Maps the Dart type string to a request, and an unknown or missing type gives
                // null. Each case falls back to empty options or an empty variants list when its
                // argument is absent. For example, popular with categoryPath Tools>Drills builds
                // options {vc: Tools>Drills}, and without it the options are empty.
                val request: yd.c_2? = when(call.argument<String>("type")) {
                    "cart" -> {
                        val items = call.argument<List<Map<String, Any>>>("cartItems")
                        if (items != null) {
                            // A non-null list goes through toCartItems and the yd.c_2.a_2.a
                            // factory instead of the constructor.
                            yd.c_2.a_2.a(toCartItems(items))
                        } else {
                            yd.c_2(emptyMap(), "CART", emptyList())
                        }
                    }
                    "popular" -> {
                        call.argument<String?>("categoryPath")?.let { categoryPath ->
                            yd.c_2(mapOf("vc" to categoryPath), "POPULAR", emptyList())
                        } ?: yd.c_2(emptyMap(), "POPULAR", emptyList())
                    }
                    "category" -> {
                        call.argument<String?>("categoryPath")?.let { categoryPath ->
                            yd.c_2(mapOf("vc" to categoryPath), "CATEGORY", emptyList())
                        } ?: yd.c_2(emptyMap(), "CATEGORY", emptyList())
                    }
                    "home" -> {
                        // variants becomes the third constructor argument, and an absent list
                        // becomes an empty list.
                        val variants = call.argument<List<String>>("variants")
                        if (variants != null) {
                            yd.c_2(emptyMap(), "HOME", variants)
                        } else {
                            yd.c_2(emptyMap(), "HOME", emptyList())
                        }
                    }
                    "personal" -> {
                        val variants = call.argument<List<String>>("variants")
                        if (variants != null) {
                            yd.c_2(emptyMap(), "PERSONAL", variants)
                        } else {
                            yd.c_2(emptyMap(), "PERSONAL", emptyList())
                        }
                    }
                    "search" -> {
                        // Options: {"q": "blue speakers"}
                        call.argument<String?>("searchTerm")?.let { searchTerm ->
                            yd.c_2(mapOf("q" to searchTerm), "SEARCH", emptyList())
                        } ?: yd.c_2(emptyMap(), "SEARCH", emptyList())
                    }
                    "alsoBought" -> {
                        // Options: {"v": "i:B07BYPWB7T"}
                        call.argument<String?>("itemId")?.let { itemId ->
                            yd.c_2(mapOf("v" to "i:$itemId"), "ALSO_BOUGHT", emptyList())
                        } ?: yd.c_2(emptyMap(), "ALSO_BOUGHT", emptyList())
                    }
                    "related" -> {
                        // Options: {"v": "i:B07BYPWB7T"}
                        call.argument<String?>("itemId")?.let { itemId ->
                            yd.c_2(mapOf("v" to "i:$itemId"), "RELATED", emptyList())
                        } ?: yd.c_2(emptyMap(), "RELATED", emptyList())
                    }
                    else -> null
                }

                // notImplemented tells Dart that the requested type is not handled here.
                if (request != null) {
                    // The answer comes back through RecommendCallback.
                    ja.b_2.a().b(request, RecommendCallback(result))
                } else {
                    result.notImplemented();
                }
            }

            "trackEvent" -> {
                // A null or unknown eventName falls through to notImplemented.
                val eventName = call.argument<String>("eventName")

                when (eventName) {
                    "itemView" -> {
                        // Each event replies success as soon as the SDK call returns. A missing
                        // required argument throws through !!, and Dart receives it as an error.
                        val productId = call.argument<String>("itemId")!!;
                        ja.b_2.a().a(productId)
                        result.success(null)
                    }
                    "categoryView" -> {
                        val categoryPath = call.argument<String>("categoryPath")!!;
                        ja.b_2.a().e(categoryPath)
                        result.success(null)
                    }
                    "searchTerm" -> {
                        val searchTerm = call.argument<String>("searchTerm")!!;
                        ja.b_2.a().i(searchTerm)
                        result.success(null)
                    }
                    "cart" -> {
                        // CartItem reads the price, quantity and id keys only in its getters, so a
                        // malformed entry fails only when they are called.
                        val cartItems = call.argument<List<Map<String, Any>>>("items")!!;
                        ja.b_2.a().h(toCartItems(cartItems))
                        result.success(null)
                    }
                    "purchase" -> {
                        val orderId = call.argument<String>("orderId")!!;
                        val items = call.argument<List<Map<String, Any>>>("items")!!;
                        ja.b_2.a().c(orderId, toCartItems(items))
                        result.success(null)
                    }
                    "tag" -> {
                        val tag = call.argument<String>("tag")!!;
                        // attributes is optional and is passed as null when absent.
                        val attributes = call.argument<Map<String, Any>?>("attributes");
                        ja.b_2.a().d(tag, attributes);
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * None of the activity callbacks do anything; the plugin only uses the application context.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {}

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {}

    override fun onDetachedFromActivity() {}
}
