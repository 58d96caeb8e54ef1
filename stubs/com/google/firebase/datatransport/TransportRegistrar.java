// Stand-in for Firebase's datatransport component registrar (uploads are a server's): the factory body that hands out the transport runtime.
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;
import runtime.DeliveryRuntime;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return DeliveryRuntime.getInstance();
    }

    public static Object c(ComponentContainer container) {
        return DeliveryRuntime.getInstance();
    }
}
