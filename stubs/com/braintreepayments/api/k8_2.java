// Stand-in for Braintree's continue-verification configuration callback (R8 name): once configured,
// runs the challenge the lookup asked for.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

public class k8_2 implements q2_2 {
    private final i8_2 client;
    private final s8_2 lookup;
    private final t8_2 callback;

    public k8_2(i8_2 client, FragmentActivity activity, r8_2 request, s8_2 lookup, t8_2 callback) {
        this.client = client;
        this.lookup = lookup;
        this.callback = callback;
    }

    @Override
    public void b(o2_2 configuration, Exception error) {
        if (configuration == null) {
            callback.f(null, error);
        } else {
            client.continueVerification(lookup, callback);
        }
    }
}
