// Stand-in for the maps SDK's CameraUpdate under its R8 name: the binder wrapper (a) the map delegate's moveCamera takes.
package com.braintreepayments.api;

public class v6_2 {
    public final Object a;

    public v6_2(Object wrapper) {
        this.a = wrapper;
    }
}
