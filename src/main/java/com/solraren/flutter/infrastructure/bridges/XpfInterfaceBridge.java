/*
 * Defines calls that register and unregister external bridges and WebViews, and that track a
 * screen view with custom variables and heap source info, plus a factory for the default
 * implementation.
 */
package com.solraren.flutter.infrastructure.bridges;

import android.webkit.WebView;

import com.solraren.android.api.bridge.xpf.ExternalBridgeInterface;
import com.solraren.android.api.model.CustomVar;
import com.solraren.android.core.communication.heap.HeapInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface XpfInterfaceBridge {
    public void registerExternalBridge(ExternalBridgeInterface externalBridge);

    public void unregisterExternalBridge(ExternalBridgeInterface externalBridge);

    /**
     * Registration pairs the WebView with a numeric viewId, while unregisterWebView takes the
     * WebView alone.
     */
    public void registerWebView(WebView webView, long viewId);

    /**
     * This method and trackScreenView also declare NoSuchFieldException besides the method-call
     * exceptions, so callers must handle four checked exception types.
     */
    public void unregisterWebView(WebView webView) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException;

    public void trackScreenView(String screenName, List<CustomVar> dynamicVars, HeapInterface.HeapSourceInfo heapSourceInfo) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException;

    public static final Factory FACTORY = Factory.INSTANCE;

    public static final class Factory {
        static final XpfInterfaceBridge.Factory INSTANCE = new XpfInterfaceBridge.Factory();

        private Factory() {
        }

        public final XpfInterfaceBridge default_() {
            // Builds a new XpfInterfaceBridgeImpl on every call.
            return new XpfInterfaceBridgeImpl();
        }
    }
}
