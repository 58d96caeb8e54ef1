/*
 * Defines calls that record the XPF version and type, an API call name and arbitrary key/value
 * telemetry, plus a factory for the default implementation.
 */
package com.solraren.flutter.infrastructure.bridges;

import java.lang.reflect.InvocationTargetException;

public interface TelemetryInterfaceBridge {
    /**
     * Each method here declares reflection's checked exceptions, so any caller must catch or
     * rethrow them.
     */
    public void telemetrySetXPFVersion(String xpfVersion) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    public void telemetrySetXPFType(String xpfType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    public void telemetryCollectApiCall(String apiCall) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    void telemetryCollect(String key, String value) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    public static final Factory FACTORY = Factory.INSTANCE;

    public static final class Factory {
        static final TelemetryInterfaceBridge.Factory INSTANCE = new TelemetryInterfaceBridge.Factory();

        private Factory() {
        }

        public final TelemetryInterfaceBridge default_() {
            // Each call returns a new TelemetryInterfaceBridgeImpl; the name default_ avoids the
            // Java keyword default.
            return new TelemetryInterfaceBridgeImpl();
        }
    }
}
