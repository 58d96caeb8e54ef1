/*
 * Talks to the webview_flutter pigeon API as Dart would, by channel names under API, and inspects
 * the Android objects the plugin holds in its registrar's instance manager. Dart chooses
 * identifiers for the objects it constructs. Objects the web view creates on its own get
 * identifiers from the host and are announced with pigeon_newInstance before any event that names
 * them. Messages flowing to Dart are collected in dart.towardsDart and checked as text, where
 * <128:n> marks a reference to instance n.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslError;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.toolstation.mobile_app.MainActivity;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {
    private static final String API = "dev.flutter.pigeon.webview_flutter_android.";

    /**
     * Wraps an identifier under tag 128, the form in which messages pass an existing instance by
     * reference.
     */
    private static Dart.Pigeon ref(long id) {
        return new Dart.Pigeon(128, id);
    }

    /** Job 1: Dart creates a web view, its settings, clients and a JavaScript channel; the page loads and the clients' events reach Dart. */
    @Test
    public void webViewLoadsAndItsEventsReachDart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        // A void call succeeds with an envelope holding a single null, so done is the expected
        // reply for setters and constructors.
        Object done = Collections.singletonList(null);
        assertEquals(done, dart.message(API + "WebView.pigeon_defaultConstructor", Collections.singletonList(1L)));
        // Identifier 2 is chosen by Dart for the settings object the view already owns.
        assertEquals(done, dart.message(API + "WebView.settings", Arrays.asList(ref(1), 2L)));
        // The mode travels as an enum index under tag 129. Index 1 must land on the view as
        // MIXED_CONTENT_COMPATIBILITY_MODE, as checked just below.
        assertEquals(done, dart.message(API + "WebSettings.setMixedContentMode", Arrays.asList(ref(2), new Dart.Pigeon(129, 1L))));
        WebViewFlutterPlugin plugin = (WebViewFlutterPlugin) activity.getFlutterEngine().getPlugins().get(WebViewFlutterPlugin.class);
        // The instance manager maps Dart's identifier 1 back to the real WebView, which lets the
        // test read its settings and reach its shadow.
        WebView view = (WebView) plugin.registrar.instanceManager.getInstance(1);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
        assertEquals(Collections.singletonList(view.getSettings().getUserAgentString()),
                dart.message(API + "WebSettings.getUserAgentString", Collections.singletonList(ref(2))));

        assertEquals(done, dart.message(API + "WebViewClient.pigeon_defaultConstructor", Collections.singletonList(3L)));
        assertEquals(done, dart.message(API + "WebView.setWebViewClient", Arrays.asList(ref(1), ref(3))));
        assertEquals(done, dart.message(API + "DownloadListener.pigeon_defaultConstructor", Collections.singletonList(4L)));
        assertEquals(done, dart.message(API + "WebView.setDownloadListener", Arrays.asList(ref(1), ref(4))));
        assertEquals(done, dart.message(API + "WebChromeClient.pigeon_defaultConstructor", Collections.singletonList(5L)));
        assertEquals(done, dart.message(API + "WebView.setWebChromeClient", Arrays.asList(ref(1), ref(5))));
        assertEquals(done, dart.message(API + "JavaScriptChannel.pigeon_defaultConstructor", Arrays.asList(6L, "Native")));
        assertEquals(done, dart.message(API + "WebView.addJavaScriptChannel", Arrays.asList(ref(1), ref(6))));
        // Tells the Robolectric shadow to fire the page started, progress and finished callbacks
        // on the next load, so loadUrl produces those events.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        assertEquals(done, dart.message(API + "WebView.loadUrl", Arrays.asList(ref(1), "https://example.com/", Collections.emptyMap())));
        // getUrl returns the URL just loaded, which shows that loadUrl reached the real view.
        assertEquals(Collections.singletonList("https://example.com/"), dart.message(API + "WebView.getUrl", Collections.singletonList(ref(1))));

        ((io.flutter.plugins.webviewflutter.JavaScriptChannel) plugin.registrar.instanceManager.getInstance(6)).postMessage("ready");
        // The download's content length is passed as a long and appears as 42 in the logged
        // message.
        shadowOf(view).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "attachment", "application/pdf", 42L);
        shadowOf(view).getWebViewClient().onPageCommitVisible(view, "https://example.com/");
        shadowOf(view).getWebViewClient().onScaleChanged(view, 1f, 2f);
        shadowOf(view).getWebViewClient().onLoadResource(view, "https://example.com/app.js");
        // A minimal PermissionRequest asking for video capture. grant and deny do nothing, since
        // only the forwarded event is checked.
        shadowOf(view).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            public android.net.Uri getOrigin() { return android.net.Uri.parse("https://example.com/"); }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { }
            public void deny() { }
        });
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, "https://example.com/", false);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("https://example.com/next"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        // SslErrorHandler has no public constructor, so ReflectionHelpers builds one. The
        // expired-certificate error carries no certificate.
        shadowOf(view).getWebViewClient().onReceivedSslError(view, org.robolectric.util.ReflectionHelpers.callConstructor(android.webkit.SslErrorHandler.class), new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null, "https://example.com/"));
        // The callbacks post their messages to Dart on the main looper. Idling it flushes them
        // into towardsDart before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        String events = String.join("\n", dart.towardsDart);
        // The checks use contains on the joined log rather than order. They stop short where a
        // host-assigned identifier follows, as in the SSL, permission and request-loading events.
        assertTrue(events, events.contains(API + "DownloadListener.onDownloadStart message [<128:4>, https://example.com/a.pdf, agent, attachment, application/pdf, 42]"));
        assertTrue(events, events.contains(API + "WebViewClient.onReceivedSslError message [<128:3>, <128:1>"));
        assertTrue(events, events.contains(API + "SslError.pigeon_newInstance message ["));
        assertTrue(events, events.contains(API + "WebViewClient.onPageStarted message [<128:3>, <128:1>, https://example.com/]"));
        assertTrue(events, events.contains(API + "WebChromeClient.onProgressChanged message [<128:5>, <128:1>, 100]"));
        assertTrue(events, events.contains(API + "WebViewClient.onPageFinished message [<128:3>, <128:1>, https://example.com/]"));
        assertTrue(events, events.contains(API + "WebChromeClient.onPermissionRequest message [<128:5>, <128:"));
        assertTrue(events, events.contains(API + "WebViewClient.onLoadResource message [<128:3>, <128:1>, https://example.com/app.js]"));
        assertTrue(events, events.contains(API + "WebViewClient.onScaleChanged message [<128:3>, <128:1>, 1.0, 2.0]"));
        assertTrue(events, events.contains(API + "WebViewClient.doUpdateVisitedHistory message [<128:3>, <128:1>, https://example.com/, false]"));
        assertTrue(events, events.contains(API + "WebViewClient.onPageCommitVisible message [<128:3>, <128:1>, https://example.com/]"));
        assertTrue(events, events.contains(API + "WebViewClient.requestLoading message [<128:3>, <128:1>, <128:"));
        assertTrue(events, events.contains(API + "JavaScriptChannel.postMessage message [<128:6>, ready]"));

        // A mistake: no instance has identifier 99; the reply is pigeon's error triple.
        List<?> error = (List<?>) dart.message(API + "WebView.getTitle", Collections.singletonList(ref(99)));
        // Any three-element list passes here; the error's code and message are not checked.
        assertEquals(3, error.size());
    }

    /** Job 2: settings, cookie and view calls go through the tree's handlers to the Android objects; a released web view is destroyed. */
    @Test
    public void settingsCookiesAndViewCallsReachTheAndroidObjects() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        Object done = Collections.singletonList(null);
        // Setup replies are not checked in this test. The same identifiers 1 and 2 are reused for
        // the view and its settings.
        dart.message(API + "WebView.pigeon_defaultConstructor", Collections.singletonList(1L));
        dart.message(API + "WebView.settings", Arrays.asList(ref(1), 2L));
        WebViewFlutterPlugin plugin = (WebViewFlutterPlugin) activity.getFlutterEngine().getPlugins().get(WebViewFlutterPlugin.class);
        WebView view = (WebView) plugin.registrar.instanceManager.getInstance(1);
        assertEquals(done, dart.message(API + "WebSettings.setAllowFileAccess", Arrays.asList(ref(2), false)));
        assertEquals(done, dart.message(API + "WebSettings.setJavaScriptCanOpenWindowsAutomatically", Arrays.asList(ref(2), true)));
        assertEquals(done, dart.message(API + "WebSettings.setMediaPlaybackRequiresUserGesture", Arrays.asList(ref(2), false)));
        assertEquals(done, dart.message(API + "WebSettings.setUseWideViewPort", Arrays.asList(ref(2), true)));
        // Each setter reached the real WebSettings, since the values read back match those sent,
        // including false for file access.
        assertEquals(true, view.getSettings().getUseWideViewPort());
        assertEquals(false, view.getSettings().getAllowFileAccess());
        assertEquals(true, view.getSettings().getJavaScriptCanOpenWindowsAutomatically());
        assertEquals(false, view.getSettings().getMediaPlaybackRequiresUserGesture());
        // scrollTo(5, 40) moves the view so that getScrollY reads 40. The horizontal 5 is not
        // checked.
        assertEquals(done, dart.message(API + "View.scrollTo", Arrays.asList(ref(1), 5L, 40L)));
        assertEquals(done, dart.message(API + "View.setVerticalScrollBarEnabled", Arrays.asList(ref(1), false)));
        assertEquals(done, dart.message(API + "View.setHorizontalScrollBarEnabled", Arrays.asList(ref(1), false)));
        assertEquals(40, view.getScrollY());
        assertEquals(done, dart.message(API + "WebView.clearCache", Arrays.asList(ref(1), true)));
        assertTrue(shadowOf(view).wasClearCacheCalled());
        // Registers a certificate under identifier 9 as if Dart had made it, so getIssuedBy has an
        // instance to act on.
        plugin.registrar.instanceManager.addDartCreatedInstance(new android.net.http.SslCertificate("CN=shop", "CN=Issuer", new java.util.Date(), new java.util.Date()), 9L);
        List<?> issuer = (List<?>) dart.message(API + "SslCertificate.getIssuedBy", Collections.singletonList(ref(9)));
        // getIssuedBy replies with a reference to a new DName instance. Its value is that
        // instance's identifier, which the manager resolves to an object whose common name is
        // Issuer.
        assertEquals("Issuer", ((android.net.http.SslCertificate.DName) plugin.registrar.instanceManager.getInstance((Long) ((Dart.Pigeon) issuer.get(0)).value)).getCName());
        assertEquals(false, view.isVerticalScrollBarEnabled());
        assertEquals(false, view.isHorizontalScrollBarEnabled());

        // Identifier 3 is bound to the cookie manager. The cookie is then read back from the
        // platform CookieManager singleton rather than through the plugin.
        dart.message(API + "CookieManager.instance", Collections.singletonList(3L));
        assertEquals(done, dart.message(API + "CookieManager.setCookie", Arrays.asList(ref(3), "https://example.com/", "basket=7")));
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("https://example.com/").contains("basket=7"));

        // Dropping Dart's strong reference to the view destroys it and removes key 1 from d.
        assertEquals(done, dart.message(API + "PigeonInternalInstanceManager.removeStrongReference", Collections.singletonList(1L)));
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertTrue(!plugin.registrar.instanceManager.d.containsKey(1L));
    }

    /** Job 3: objects the web view makes reach Dart through pigeon_newInstance (the tree's reply checks) before their event; Dart answers a form resubmission. */
    @Test
    public void newObjectsAreIntroducedToDartBeforeTheirEvents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        // Only the view and its client are created by Dart, so every other identifier in this test
        // comes from the host.
        dart.message(API + "WebView.pigeon_defaultConstructor", Collections.singletonList(1L));
        dart.message(API + "WebViewClient.pigeon_defaultConstructor", Collections.singletonList(2L));
        dart.message(API + "WebView.setWebViewClient", Arrays.asList(ref(1), ref(2)));
        WebViewFlutterPlugin plugin = (WebViewFlutterPlugin) activity.getFlutterEngine().getPlugins().get(WebViewFlutterPlugin.class);
        WebView view = (WebView) plugin.registrar.instanceManager.getInstance(1);
        boolean[] resent = {false};
        // resend runs a callback on the main looper when it is sent, so resent shows whether
        // Dart's answer reached it.
        android.os.Message resend = android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper()), () -> resent[0] = true);
        // The first Message is the one not to resend. Both messages become new instances
        // introduced to Dart.
        shadowOf(view).getWebViewClient().onFormResubmission(view, android.os.Message.obtain(), resend);
        shadowOf(view).getWebViewClient().onReceivedError(view, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("https://shop.invalid/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new android.webkit.WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Identifiers are handed out in the order objects are introduced. If resend got 5, the
        // other message got 4, the failed request 6 and its error 7, which is what the offsets in
        // the next checks expect.
        long message = plugin.registrar.instanceManager.getIdentifierForStrongReference(resend);
        String events = String.join("\n", dart.towardsDart);
        // Each newInstance message must directly precede the event naming it, joined by a newline
        // in the log. ERROR_HOST_LOOKUP travels as -2.
        assertTrue(events, events.contains(API + "AndroidMessage.pigeon_newInstance message [" + message + "]\n"
                + API + "WebViewClient.onFormResubmission message [<128:2>, <128:1>, <128:" + (message - 1) + ">, <128:" + message + ">]"));
        assertTrue(events, events.contains(API + "WebResourceError.pigeon_newInstance message [" + (message + 2) + ", -2, net::ERR_NAME_NOT_RESOLVED]\n"
                + API + "WebViewClient.onReceivedRequestError message [<128:2>, <128:1>, <128:" + (message + 1) + ">, <128:" + (message + 2) + ">]"));
        // Dart calling sendToTarget on resend posts it to its handler, and the next idle runs the
        // callback.
        assertEquals(Collections.singletonList(null), dart.message(API + "AndroidMessage.sendToTarget", Collections.singletonList(ref(message))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(resent[0]);
    }
}
