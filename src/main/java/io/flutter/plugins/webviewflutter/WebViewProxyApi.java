package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.webkit.WebView;

/** The webview plugin's proxy API for android.webkit.WebView: the web views Dart creates. */
public class WebViewProxyApi {
    /** The plugin's registrar: messenger, codec and instance manager. */
    public final Object a;

    public WebViewProxyApi(Object registrar) {
        this.a = registrar;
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
