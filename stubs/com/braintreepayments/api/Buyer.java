// Stand-in for the buyer at Braintree's 3-D Secure challenge and PayPal and local-payment pages: they
// cancel, so nothing is paid, unless a test sets them to complete.
package com.braintreepayments.api;

public final class Buyer {
    public static boolean completes = false;

    private Buyer() {
    }
}
