package io.flutter.plugins.webviewflutter;

/** The webview plugin's proxy API for WebChromeClient (R8 name). */
public class c0_2 extends WebChromeClientProxyApi {
    public c0_2(Object registrar) {
        super(registrar);
    }

    /** The WebChromeClient Dart creates; its events go to Dart through its API. */
    public static class b_2 extends WebChromeClientProxyApi.WebChromeClientImpl {
        public final c0_2 b_4;
        /** A static the merged FlutterApi reply handlers read after each reply (an R8 leftover with no effect). */
        public static Object h;

        public b_2(c0_2 api) {
            this.b_4 = api;
            this.registrar = api.a;
        }

        /** A page asks for a permission: Dart hears the request; the tree's ComponentDispatcher checks the reply. */
        @Override
        public void onPermissionRequest(android.webkit.PermissionRequest request) {
            new webview.WebViewClientPigeon(registrar).send("WebChromeClient.onPermissionRequest",
                    java.util.Arrays.asList(this, request), new app.channel.ComponentDispatcher(b_4));
        }
    }
}
