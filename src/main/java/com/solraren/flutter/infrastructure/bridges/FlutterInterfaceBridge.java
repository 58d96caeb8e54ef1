/*
 * Defines calls that register and unregister external views and that pass events, NorlaVo proto
 * data, crash reports and scroll positions, plus a factory that supplies the default
 * implementation.
 */
package com.solraren.flutter.infrastructure.bridges;

import android.view.View;

import com.solraren.android.api.bridge.flutter.ExternalViewGraphListener;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface FlutterInterfaceBridge {
    void registerExternalView(View view, ExternalViewGraphListener callback);
    void unRegisterExternalView(View view);

    /**
     * The three send methods that carry strings or byte lists declare reflection's checked
     * exceptions, so each caller must catch or rethrow them; sendScrollEvent declares none.
     */
    void sendEvent(String eventsStringRepresentation) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    void sendNorlaVoProtoDataList(List<byte[]> data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    void sendCrashReports(List<byte[]> crashes) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    void sendScrollEvent(int x, int y);

    public static final Factory FACTORY = Factory.INSTANCE;

    public static final class Factory {
        /**
         * The private constructor makes INSTANCE the only Factory, reached through FACTORY.
         */
        static final FlutterInterfaceBridge.Factory INSTANCE = new FlutterInterfaceBridge.Factory();

        private Factory() {
        }

        /**
         * Named default_ because default is a Java keyword; each call builds a new
         * FlutterInterfaceBridgeImpl, so callers never share one instance.
         */
        public final FlutterInterfaceBridge default_() {
            return new FlutterInterfaceBridgeImpl();
        }
    }
}
