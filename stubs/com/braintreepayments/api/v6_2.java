// Stand-in under a Braintree R8 name for Play services maps' CameraUpdate (its R8 twin): the wrapped update the map delegate applies.
package com.braintreepayments.api;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class v6_2 {
    public final IObjectWrapper a;

    public v6_2(IObjectWrapper update) {
        this.a = update;
    }
}
