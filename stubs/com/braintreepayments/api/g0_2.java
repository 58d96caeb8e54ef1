// Stand-in for Braintree's AuthorizationLoader (R8 name): asks the app's provider for a client token
// once and keeps the authorization until it is invalidated.
package com.braintreepayments.api;

public class g0_2 {
    final ClientTokenProvider a;
    public d0_2 b;

    g0_2(ClientTokenProvider provider) {
        this.a = provider;
    }

    void load(e0_2 callback) {
        if (b != null) {
            callback.a(b, null);
        } else {
            l4_2 holder = new l4_2();
            holder.a = this;
            holder.b = callback;
            a.getClientToken(holder);
        }
    }
}
