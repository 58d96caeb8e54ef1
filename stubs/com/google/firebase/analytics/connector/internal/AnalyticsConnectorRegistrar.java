// Stand-in for Firebase Analytics' connector registrar (analytics is a server's work): its factory body makes no connector.
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.components.ComponentContainer;

public final class AnalyticsConnectorRegistrar {
    public static Object zza(ComponentContainer container) {
        return null;
    }
}
