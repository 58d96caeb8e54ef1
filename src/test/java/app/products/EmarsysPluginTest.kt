/*
 * Drives the app's SDK method channel end to end under Robolectric. Each test resumes
 * MainActivity, sends calls through its Dart executor and reads the outcome through components().
 * Before every test, newProcess clears the static fields and the feature registry while saved
 * preferences remain, which lets a later attach replay configuration. drainCore waits for the core
 * thread whenever an assertion depends on work a call posted there. The tests cover configuration,
 * push tokens, notification channels, push events, contacts, tracking, recommendations and in-app
 * messages.
 */
package app.products

import android.app.NotificationManager
import android.content.Context
import app.features.FeatureRegistry
import com.toolstation.mobile_app.MainActivity
import host.Dart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmarsysPluginTest {
    private val channel = "com.toolstation.mobile_app/emarsys"
    private val codes = mapOf("mobileEngageAppCode" to "EMS-1", "merchantId" to "MERCHANT-1")

    private fun dart(): Dart {
        // Each call builds and resumes a new MainActivity, and its attach to the engine is what
        // the replay test relies on to restore saved config.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        return Dart(activity.flutterEngine!!.dartExecutor)
    }

    /**
     * The !! throws NullPointerException until configure has run or saved config has been
     * replayed.
     */
    private fun components() = jc.c_2.a_2.a!!

    /** Waits until the SDK's core thread has run what the proxies posted to it. */
    private fun drainCore() {
        // A Handler runs posted tasks in order, so the latch opens only after everything posted
        // before it. await has no timeout, so this relies on the core looper running.
        val latch = java.util.concurrent.CountDownLatch(1)
        components().b_4.holder.handler.post { latch.countDown() }
        latch.await()
    }

    /** A new process: the SDK's containers and features are gone, the saved preferences stay. */
    @Before
    fun newProcess() {
        // Also called in the middle of a test to act as a restart. It clears these four fields and
        // the feature registry but no files or preferences.
        jc.c_2.a_2.a = null
        vc.a_2.a_3.a = null
        zd.a_2.a_3.a = null
        fb.a_2.a_3.a = null
        FeatureRegistry.features.clear()
    }

    @Test
    fun configureAndUpdateConfigAreSavedAndReplayedOnTheNextAttach() {
        val dart = dart()
        assertNull(jc.c_2.a_2.a)
        // A successful configure replies with null, and before this call the field read by
        // components() is still null.
        assertNull(dart.invoke(channel, "configure", codes))
        assertEquals("EMS-1", components().applicationCode)
        // the first setup registers the SDK's response handlers on its core thread, the in-app one with its presenter
        drainCore()
        val handlers = components().dependencyContainer.responseHandlersProcessor.value.responseHandlers
        // Eleven handlers are expected, and the one at index 6 is the in-app handler holding the
        // same presenter that the components expose.
        assertEquals(11, handlers.size)
        assertSame(components().overlayPresenter, (handlers[6] as handlers.InAppResponseHandler).presenter)
        // updateConfig replaces both codes on the components already running.
        assertNull(dart.invoke(channel, "updateConfig", mapOf("mobileEngageAppCode" to "EMS-2", "merchantId" to "MERCHANT-2")))
        assertEquals("EMS-2" to "MERCHANT-2", components().applicationCode to components().merchantId)

        // Acts as a new process in which only saved preferences carry over; no configure call
        // follows.
        newProcess()
        dart()
        // The attach alone brings back the updated codes, so updateConfig must have saved them.
        assertEquals("EMS-2" to "MERCHANT-2", components().applicationCode to components().merchantId)
        // hb.a_2.c is expected to return true for both MOBILE_ENGAGE and PREDICT after the replay.
        assertEquals(true, hb.a_2.c(la.a_2.MOBILE_ENGAGE) && hb.a_2.c(la.a_2.PREDICT))
    }

    @Test
    fun pushTokenChannelsAndPushEventsReachDart() {
        val dart = dart()
        dart.invoke(channel, "configure", codes)
        // configure registers the Firebase Messaging token once it is fetched.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Before any setPushToken, getPushToken answers with the Firebase Messaging token.
        // setPushToken replaces it, and after clearPushToken the reply is null.
        assertEquals(com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result, dart.invoke(channel, "getPushToken", null))
        assertNull(dart.invoke(channel, "setPushToken", mapOf("pushToken" to "token-1")))
        assertEquals("token-1", dart.invoke(channel, "getPushToken", null))
        assertNull(dart.invoke(channel, "clearPushToken", null))
        assertNull(dart.invoke(channel, "getPushToken", null))

        // Registering replies true and creates exactly these four channels. The ids are compared
        // sorted, so the manager's order does not matter.
        assertEquals(true, dart.invoke(channel, "registerAndroidNotificationChannels", null))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(listOf("general", "offers_info", "order_progress", "order_query"), manager.notificationChannels.map { it.id }.sorted())

        // The ems value is a JSON string holding one DeepLink event, and handleMessage replies
        // true when it takes the message.
        val push = mapOf("ems" to """{"events":[{"name":"DeepLink","payload":{"url":"app://offers"}}]}""")
        assertEquals(true, ja.b_2.b().handleMessage(RuntimeEnvironment.getApplication(), push))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Nothing is sent until Dart listens on the push_notification event channel. The event is
        // held until then and arrives as the single entry once listen is called.
        assertEquals(listOf<String>(), dart.towardsDart)
        dart.listen("$channel/push_notification")
        val event = dart.towardsDart.single()
        // The payload reaches Dart re-serialised by org.json, which writes slashes as \/, hence
        // the escaped url in the match.
        assertEquals(true, event.startsWith("$channel/push_notification event {") && "name=DeepLink" in event && "payload={\"url\":\"app:\\/\\/offers\"}" in event)
    }

    @Test
    fun setAndClearContactGoThroughTheProxiedMobileEngageAndPredict() {
        val dart = dart()
        dart.invoke(channel, "configure", codes)
        // contactFieldId arrives as an Int here and as a Long in the later call, and both forms
        // are accepted.
        assertNull(dart.invoke(channel, "setContact", mapOf("contactFieldId" to 3, "contactFieldValue" to "ann@example.com")))
        drainCore()
        assertEquals(3 to "ann@example.com", components().contactFieldId to components().contactFieldValue)
        // Predict's contact is the field id and the field value joined by a colon.
        assertEquals("3:ann@example.com", components().predictContact)
        assertNull(dart.invoke(channel, "clearContact", null))
        drainCore()
        // clearContact empties both the field value and Predict's contact.
        assertEquals(null to null, components().contactFieldValue to components().predictContact)

        // With neither code the logging Mobile Engage answers and keeps nothing, and Predict is not told.
        dart.invoke(channel, "configure", mapOf<String, Any>())
        // Passing 3L checks the Long form of the field id.
        assertNull(dart.invoke(channel, "setContact", mapOf("contactFieldId" to 3L, "contactFieldValue" to "bob@example.com")))
        drainCore()
        assertEquals(null to null, components().contactFieldValue to components().predictContact)
    }

    @Test
    fun withOnlyPredictOnContactAndConfigCallsAreAnswered() {
        val dart = dart()
        // Only a merchant id is given, yet Predict still receives the contact, and clearContact
        // and updateConfig still reply null.
        dart.invoke(channel, "configure", mapOf("merchantId" to "MERCHANT-1"))
        assertNull(dart.invoke(channel, "setContact", mapOf("contactFieldId" to 3, "contactFieldValue" to "ann@example.com")))
        drainCore()
        assertEquals("3:ann@example.com", components().predictContact)
        assertNull(dart.invoke(channel, "clearContact", null))
        assertNull(dart.invoke(channel, "updateConfig", mapOf("merchantId" to "MERCHANT-2")))
        assertEquals("MERCHANT-2", components().merchantId)
    }

    @Test
    fun aWholeNumberPriceIsTracked() {
        val dart = dart()
        dart.invoke(channel, "configure", codes)
        // The price is the Int 80 rather than a Double, and the item still ends up in the cart.
        assertNull(dart.invoke(channel, "trackEvent", mapOf("eventName" to "cart", "items" to listOf(mapOf("id" to "D1", "price" to 80, "quantity" to 1)))))
        assertEquals(listOf("D1"), components().cart)
    }

    @Test
    fun hardwareIdIsKeptAndSdkVersionAnswered() {
        val dart = dart()
        dart.invoke(channel, "configure", codes)
        val id = dart.invoke(channel, "getHardwareId", null) as String
        // 36 characters is the length of a hyphenated UUID string. The second call returns the
        // same id, so the id is kept rather than made anew.
        assertEquals(36, id.length)
        assertEquals(id, dart.invoke(channel, "getHardwareId", null))
        assertEquals("3.7.0", dart.invoke(channel, "getSdkVersion", null))
    }

    /**
     * Gives the id of each recommended product in reply order.
     */
    private fun ids(dart: Dart, arguments: Map<String, Any>) =
        (dart.invoke(channel, "recommendProducts", arguments) as List<*>).map { (it as Map<*, *>)["id"] }

    @Test
    fun recommendationsOfEachLogicComeFromTheTrackedItems() {
        val dart = dart()
        dart.invoke(channel, "configure", codes)
        fun track(vararg arguments: Pair<String, Any>) = dart.invoke(channel, "trackEvent", mapOf(*arguments))
        // The history is built in this order. First the category Tools>Drills, with views of D1,
        // D2 and D1 again. Then the category Garden, a search for hose and a view of H1. Last
        // comes order O1, buying D1 at 80.0 × 1 and H1 at 9.5 × 2.
        track("eventName" to "categoryView", "categoryPath" to "Tools>Drills")
        track("eventName" to "itemView", "itemId" to "D1")
        track("eventName" to "itemView", "itemId" to "D2")
        track("eventName" to "itemView", "itemId" to "D1")
        track("eventName" to "categoryView", "categoryPath" to "Garden")
        track("eventName" to "searchTerm", "searchTerm" to "hose")
        track("eventName" to "itemView", "itemId" to "H1")
        val item = mapOf("id" to "D1", "price" to 80.0, "quantity" to 1)
        track("eventName" to "purchase", "orderId" to "O1", "items" to listOf(item, mapOf("id" to "H1", "price" to 9.5, "quantity" to 2)))

        // The expected lists fit that history. cart leaves out D1, which is already in the cart.
        // popular puts D1, viewed twice, ahead of D2 and H1. category and search return the items
        // viewed after that category or search. home and personal put the latest view first.
        // alsoBought pairs D1 with H1 from O1.
        assertEquals(listOf("D2", "H1"), ids(dart, mapOf("type" to "cart", "cartItems" to listOf(item))))
        assertEquals(listOf("D1", "D2", "H1"), ids(dart, mapOf("type" to "popular")))
        assertEquals(listOf("D1", "D2"), ids(dart, mapOf("type" to "category", "categoryPath" to "Tools>Drills")))
        assertEquals(listOf("H1", "D1", "D2"), ids(dart, mapOf("type" to "home", "variants" to listOf("a"))))
        assertEquals(listOf("H1", "D1", "D2"), ids(dart, mapOf("type" to "personal")))
        assertEquals(listOf("H1"), ids(dart, mapOf("type" to "search", "searchTerm" to "hose")))
        assertEquals(listOf("H1"), ids(dart, mapOf("type" to "alsoBought", "itemId" to "D1")))
        assertEquals(listOf("D2"), ids(dart, mapOf("type" to "related", "itemId" to "D1")))
        // Recommended items carry their tracked price, here H1's 9.5.
        val prices = (dart.invoke(channel, "recommendProducts", mapOf("type" to "search", "searchTerm" to "hose")) as List<*>).map { (it as Map<*, *>)["price"] }
        assertEquals(listOf(9.5), prices)
        // An unknown recommendation type is answered as not implemented.
        assertSame(Dart.NOT_IMPLEMENTED, dart.invoke(channel, "recommendProducts", mapOf("type" to "trending")))

        // Without a merchant id Predict is off and the reply is an error.
        dart.invoke(channel, "configure", mapOf("mobileEngageAppCode" to "EMS-1"))
        // The error reaches Dart as a FlutterException whose code is exception.
        assertEquals("exception", (dart.invoke(channel, "recommendProducts", mapOf("type" to "popular")) as io.flutter.plugin.common.FlutterException).code)
    }

    @Test
    fun eachTrackedEventReachesPredict() {
        val dart = dart()
        dart.invoke(channel, "configure", codes)
        val items = listOf(mapOf("id" to "D1", "price" to 80.0, "quantity" to 2))
        for (event in listOf(
            mapOf("eventName" to "itemView", "itemId" to "D1"),
            mapOf("eventName" to "categoryView", "categoryPath" to "Tools"),
            mapOf("eventName" to "searchTerm", "searchTerm" to "drill"),
            mapOf("eventName" to "cart", "items" to items),
            mapOf("eventName" to "purchase", "orderId" to "O1", "items" to items),
            mapOf("eventName" to "tag", "tag" to "opened", "attributes" to mapOf("from" to "push")),
        )) {
            assertNull(dart.invoke(channel, "trackEvent", event))
        }
        // Each event is recorded once, in call order, as its name followed by its key fields. For
        // a purchase that is the order id and then the item ids. The cart holds D1 a single time.
        assertEquals(listOf("itemView D1", "categoryView Tools", "searchTerm drill", "cart D1", "purchase O1 D1", "tag opened {from=push}"), components().trackedEvents)
        assertEquals(listOf("D1"), components().cart)
        // An unknown event name is answered as not implemented.
        assertSame(Dart.NOT_IMPLEMENTED, dart.invoke(channel, "trackEvent", mapOf("eventName" to "wishlist")))
    }

    @Test
    fun anInAppPushIsShownInTheDialogOnceItsPageHasFinished() {
        dart().invoke(channel, "configure", codes)
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // fileUrl points at this local file, and its HTML goes straight into the dialog's WebView.
        val html = java.io.File.createTempFile("inapp", ".html").apply { writeText("<p>10% off drills</p>") }
        val inapp = org.json.JSONObject(mapOf("campaignId" to "spring-sale", "fileUrl" to html.path)).toString()
        // The presenter records the resulting dialog under its campaign id.
        ja.b_2.b().handleMessage(activity, mapOf("ems" to org.json.JSONObject(mapOf("inapp" to inapp)).toString()))

        val dialog = components().overlayPresenter.presented.getValue("spring-sale")
        val webView = org.robolectric.Shadows.shadowOf(dialog.webView)
        assertEquals("<p>10% off drills</p>", webView.lastLoadDataWithBaseURL.data)
        // Loading the HTML is not enough to show the dialog, since no fragment carries the tag
        // yet.
        assertNull(activity.supportFragmentManager.findFragmentByTag("MOBILE_ENGAGE_IAM_DIALOG_TAG"))

        // The WebView finishes the page: its client posts the step that shows the dialog over the activity in front.
        webView.webViewClient.onPageFinished(dialog.webView!!, "about:blank")
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // After onPageFinished and a main-looper idle, the same dialog is attached under the tag.
        // Its arguments carry the campaign id and a loading time of type ec.b_2.
        assertSame(dialog, activity.supportFragmentManager.findFragmentByTag("MOBILE_ENGAGE_IAM_DIALOG_TAG"))
        assertEquals("spring-sale", dialog.requireArguments().getString("campaign_id"))
        assertEquals(true, dialog.requireArguments().getSerializable("loading_time") is ec.b_2)
    }

    @Test
    fun anInAppPushWhoseFileIsGoneIsLoadedFromItsUrl() {
        dart().invoke(channel, "configure", codes)
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        val page = java.io.File.createTempFile("inapp", ".html").apply { writeText("<p>10% off drills</p>") }
        // fileUrl names a path that does not exist, while url is the file: URI of the real page,
        // so the HTML can only come from url.
        val inapp = org.json.JSONObject(mapOf("campaignId" to "spring-sale", "fileUrl" to page.path + ".gone", "url" to page.toURI().toString())).toString()
        ja.b_2.b().handleMessage(activity, mapOf("ems" to org.json.JSONObject(mapOf("inapp" to inapp)).toString()))

        val dialog = components().overlayPresenter.presented.getValue("spring-sale")
        // The WebView receives the same HTML as it does when the file exists.
        assertEquals("<p>10% off drills</p>", org.robolectric.Shadows.shadowOf(dialog.webView).lastLoadDataWithBaseURL.data)
    }
}
