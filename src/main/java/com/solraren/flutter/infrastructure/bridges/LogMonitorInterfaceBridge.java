/*
 * Defines log calls at warning, critical and error level, each taking a title, a message and a
 * parameter map, plus a factory for the default implementation. Only logError also takes a
 * stacktrace string.
 */
package com.solraren.flutter.infrastructure.bridges;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public interface LogMonitorInterfaceBridge {
    /**
     * All three methods declare reflection's checked exceptions, so each caller must catch or
     * rethrow them; the map wildcard accepts typed maps such as Map<String, Integer>.
     */
    public void logWarning(String title, String message, Map<String, ? extends Object> params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    public void logCritical(String title, String message, Map<String, ? extends Object> params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    public void logError(String title,
                         String message,
                         String stacktrace,
                         Map<String, ? extends Object> params
    ) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

    public static final Factory FACTORY = Factory.INSTANCE;

    public static final class Factory {
        static final LogMonitorInterfaceBridge.Factory INSTANCE = new LogMonitorInterfaceBridge.Factory();

        private Factory() {
        }

        public final LogMonitorInterfaceBridge default_() {
            // Returns a new LogMonitorInterfaceBridgeImpl on every call, while the Factory itself
            // stays the single INSTANCE.
            return new LogMonitorInterfaceBridgeImpl();
        }
    }
}
