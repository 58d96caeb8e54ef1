package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.webkit.WebView;

/** The webview plugin's proxy API for android.webkit.WebView: the web views Dart creates. */
public class WebViewProxyApi extends y_2 {
    /** The plugin's registrar: messenger, codec and instance manager. */
    public final Object a;

    public WebViewProxyApi(Object registrar) {
        this.a = registrar;
    }

    /** A new WebView, on the registrar's context. */
    public WebViewPlatformView a() {
        return new WebViewPlatformView(((webview.WebViewClientHost) a).context);
    }

    /** The WebView the plugin shows as a platform view. */
    public static class WebViewPlatformView extends WebView {
        /** How many platform web views were made. */
        public static int d;

        public WebViewPlatformView(Context context) {
            super(context);
            d++;
        }
    }
}
