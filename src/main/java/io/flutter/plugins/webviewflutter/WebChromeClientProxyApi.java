package io.flutter.plugins.webviewflutter;

import android.webkit.WebChromeClient;

/** The webview plugin's proxy API for WebChromeClient: the chrome clients Dart creates. */
public class WebChromeClientProxyApi extends u_2 {
    /** The plugin's registrar. */
    public final Object a;

    public WebChromeClientProxyApi(Object registrar) {
        this.a = registrar;
    }

    /** The WebChromeClient Dart creates. */
    public static class WebChromeClientImpl extends WebChromeClient {
        /** Dart's choices of a synchronous return value for two of the client's callbacks. */
        public boolean d;
        public boolean e;
        public boolean f;
        /** The registrar its events go to Dart through. */
        public Object registrar;

        /** The page's load progress goes to Dart; the tree's WebViewFeatureHandler (kind 9) checks the reply. */
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            new webview.WebViewClientPigeon(registrar).send("WebChromeClient.onProgressChanged",
                    java.util.Arrays.asList(this, view, (long) newProgress), new app.channel.WebViewFeatureHandler(9));
        }
    }
}
