// Stand-in for Braintree's BraintreeOptions (R8 name): the context and the app's client-token provider.
package com.braintreepayments.api;

import android.content.Context;

public class r1_2 {
    public final Context a;
    public final ClientTokenProvider b;

    public r1_2(Context context, ClientTokenProvider clientTokenProvider) {
        this.a = context;
        this.b = clientTokenProvider;
    }
}
