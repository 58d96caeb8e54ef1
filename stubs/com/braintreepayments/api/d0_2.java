// Stand-in for Braintree's Authorization (R8 name): a client token or tokenization key as given.
package com.braintreepayments.api;

public class d0_2 {
    public final String a;

    d0_2(String raw) {
        this.a = raw;
    }

    /** A blank string authorizes nothing. */
    public boolean isValid() {
        return a != null && !a.trim().isEmpty();
    }

    public static final class a_2 {
        public static d0_2 a(String authorization) {
            return new d0_2(authorization);
        }
    }
}
